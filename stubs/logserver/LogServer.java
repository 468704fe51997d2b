/*
 * Log server stand-in: the real log server is another program, not here. This small working
 * replacement lets the component be tried and tested. JDK only; start it with
 *   java stubs/logserver/LogServer.java [--tcp 9527] [--http 9528] [--status 127.0.0.1:9527=1,...]
 *        [--clock-offset ms]
 * TCP (SERVER_TYPE=netty): one 4-byte length-prefixed GBK message a connection, closed after it.
 *   A time check "<ip>_<millis>" is answered "<yyyyMM>_<offset ms>" from this server's clock
 *   (the machine's, moved by --clock-offset); any other message is a log line, printed, and
 *   answered with the host-status map as JSON when --status is given.
 * HTTP (SERVER_TYPE=http): /jsp/LogServer.jsp takes the form that the PHPRPC_Client replacement
 *   posts, "function=addToQueue&arg=<log line>", and prints the line.
 */
package logserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class LogServer {
	/** The log lines received, in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final String statusMap;
	private final long clockOffset;
	private ServerSocket tcp;
	private Thread acceptor;
	private HttpServer http;

	/**
	 * @param statusList host-status list such as 127.0.0.1:9527=1,127.0.0.1:9528=0, or null
	 * @param clockOffset how far this server's clock runs ahead of the machine's, in ms
	 */
	public LogServer(String statusList, long clockOffset) {
		this.clockOffset = clockOffset;
		if (statusList == null) {
			statusMap = null;
		} else {
			StringBuilder json = new StringBuilder("{");
			for (String entry : statusList.split(",")) {
				String[] pair = entry.split("=");
				json.append(json.length() > 1 ? "," : "").append('"').append(pair[0]).append("\":\"").append(pair[1]).append('"');
			}
			statusMap = json.append("}").toString();
		}
	}

	public void startTcp(int port) throws IOException {
		tcp = new ServerSocket();
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress("127.0.0.1", port));
		acceptor = new Thread() {
			public void run() {
				while (!tcp.isClosed()) {
					try {
						final Socket socket = tcp.accept();
						new Thread() {
							public void run() {
								serve(socket);
							}
						}.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		System.out.println("log server stand-in: netty (TCP) on 127.0.0.1:" + port);
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			String message = new String(frame, "GBK");
			String answer = null;
			if (message.matches("[^:]*_\\d+")) {
				long now = System.currentTimeMillis() + clockOffset;
				long clientMillis = Long.parseLong(message.substring(message.lastIndexOf('_') + 1));
				answer = new SimpleDateFormat("yyyyMM").format(new Date(now)) + "_" + (now - clientMillis);
				System.out.println("time check " + message + " -> " + answer);
			} else {
				record(message);
				answer = statusMap;
			}
			if (answer != null) {
				byte[] bytes = answer.getBytes("GBK");
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(bytes.length);
				out.write(bytes);
				out.flush();
			}
		} catch (IOException e) {
			System.out.println("log server stand-in: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	public void startHttp(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/jsp/LogServer.jsp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				String function = null;
				List<String> args = new ArrayList<String>();
				for (String field : body.toString("UTF-8").split("&")) {
					String[] pair = field.split("=", 2);
					String value = pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "";
					if ("function".equals(pair[0])) {
						function = value;
					} else if ("arg".equals(pair[0])) {
						args.add(value);
					}
				}
				int code = 400;
				if ("addToQueue".equals(function) && args.size() == 1) {
					record(args.get(0));
					code = 200;
				}
				exchange.sendResponseHeaders(code, -1);
				exchange.close();
			}
		});
		http.start();
		System.out.println("log server stand-in: http on http://127.0.0.1:" + port + "/jsp/LogServer.jsp");
	}

	private void record(String line) {
		received.add(line);
		System.out.println(line);
	}

	/** Stops both servers; returns once the TCP port is free again. */
	public void stop() throws IOException, InterruptedException {
		if (tcp != null) {
			tcp.close();
			acceptor.join();
		}
		if (http != null) {
			http.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		int tcpPort = 9527;
		int httpPort = 9528;
		String status = null;
		long clockOffset = 0;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if ("--tcp".equals(args[i])) {
				tcpPort = Integer.parseInt(args[i + 1]);
			} else if ("--http".equals(args[i])) {
				httpPort = Integer.parseInt(args[i + 1]);
			} else if ("--status".equals(args[i])) {
				status = args[i + 1];
			} else if ("--clock-offset".equals(args[i])) {
				clockOffset = Long.parseLong(args[i + 1]);
			}
		}
		LogServer server = new LogServer(status, clockOffset);
		server.startTcp(tcpPort);
		server.startHttp(httpPort);
		Thread.currentThread().join();
	}
}

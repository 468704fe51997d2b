/*
 * Sends log strings to the host that InitClient registers. It uses Netty TCP with 4-byte
 * length-prefixed frames when InitClient.SERVER_TYPE is "netty", and otherwise a PHPRPC call to
 * LogServer.jsp. If no host is registered, or the connection or call fails, the string goes to
 * save, which strips prefixes and hands operation ("O") and visit ("H") records to ClientTools for
 * local storage. linkCounter counts sends since the last failure. The second send overload
 * transmits the local IP and current time, and LogClientHandler processes the server's reply.
 */
package com.ralsarex.bi3.loggingComponent.client;

import com.ralsarex.bi.connect.phprpc.PHPRPC_Client;
import com.ralsarex.bi3.loggingComponent.client.bean.LogHost;
import com.ralsarex.bi3.loggingComponent.client.work.ClientTools;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;
import com.ralsarex.bi3.loggingComponent.util.ILogQueue;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

/**
 * 日志Client
 */
public class LogClient {
	/* netty连接池类实例*/
	private static LogClient logClient = null;
	/* netty连接Bootstrap */
	private ClientBootstrap bootstrap = null;
	
	/**
	 * Increments only while it is at most 30, so it stops at 31 (30 becomes 31, then no change);
	 * any failed send resets it to 0.
	 */
	private int linkCounter = 0;
	/**
	 * 获取netty连接池实例
	 * @return
	 */
	
	public static synchronized LogClient getInstance(){
		// Built lazily on the first call; synchronized so that concurrent first calls share one
		// instance.
		if(logClient == null){
			logClient = new LogClient();
		}
		return logClient;
	}
	
	/**
	 * 构建netty连接池
	 */
	
	public LogClient(){
		// The bootstrap is only built for the "netty" server type; in http mode no time request is
		// sent (InitClient.systemTimeCheckImp) and records carry the local clock.
		if(InitClient.SERVER_TYPE.equalsIgnoreCase("netty")){
			bootstrap = new ClientBootstrap(
		               new NioClientSocketChannelFactory(
		                       Executors.newCachedThreadPool(),
		                       Executors.newCachedThreadPool()));
			bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
	            public ChannelPipeline getPipeline() {
	                ChannelPipeline pipeline = Channels.pipeline();
	                // Inbound frames carry a 4-byte length prefix that is stripped before the
	                // handler sees the payload; the encoder adds the same prefix outbound.
	                pipeline.addLast("decoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
	                pipeline.addLast("encoder", new LengthFieldPrepender(4, false));
	                pipeline.addLast("handler", new LogClientHandler());
	                return pipeline;
	            }
	        });
	
			// A connection not made within 3000 ms completes the connect future unconnected, which
			// sends the record down the local-save path.
			bootstrap.setOption("tcpNoDelay",true);
			bootstrap.setOption("keepAlive", false);
			bootstrap.setOption("connectTimeoutMillis", 3000);
		}
	}
	
	/**
	 * 消息发送
	 * @param logInfo
	 */
	public void send(final String logInfo){
		/* 获取logServer注册的IP和Port */
		LogHost logHost = InitClient.getMyWidgetHostServer();
		
		/* 判断是否获取注册bean，如果获取bean，走正常发送流程，否则直接进入本地临时文件 */
		if(logHost != null){
			// Each call opens a new connection rather than reusing one.
			if(InitClient.SERVER_TYPE.equalsIgnoreCase("netty")){
				/*客户端(Client)与服务器(Server)的连接通道建立 */
				ChannelFuture cf = bootstrap.connect(new InetSocketAddress(logHost.getIp(), Integer.parseInt(logHost.getPort())));
				
				/* 连通后发送消息*/
				cf.addListener(new ChannelFutureListener() {
		            public void operationComplete(ChannelFuture future) throws Exception {
		                final Channel channel = future.getChannel();
		                // Failed connections store the record locally so it is not lost.
		                if(!channel.isConnected()){
		                	save(logInfo);
		    				/* 连接失败，计数清零 */
		    				linkCounter = 0;
		                }else if(channel.isConnected()){
		                	ChannelBuffer buffer=ChannelBuffers.dynamicBuffer();
		                	// The record is encoded as GBK, and the pipeline's encoder prepends
		                	// its 4-byte length.
		                	buffer.writeBytes(logInfo.getBytes("GBK"));
		                	channel.write(buffer);
		                	if(linkCounter<=30){
		                		linkCounter++;
		                	}
		                	buffer.clear();
		                }
		            }
		        });
		        // The caller blocks here until this connection's channel is closed.
		        cf.getChannel().getCloseFuture().awaitUninterruptibly();
			}else{
				/* 通过RPC方式连接到Log服务器，服务器会将日志信息放入队列 */
				PHPRPC_Client rpcClient;
				try {
					// Any exception, such as an unreachable host or a non-numeric port, goes to
					// the catch below.
					rpcClient = new PHPRPC_Client("http://"+logHost.getIp()+":"+logHost.getPort()+"/jsp/LogServer.jsp");
					ILogQueue logQueue = (ILogQueue) rpcClient.useService(ILogQueue.class);
					logQueue.addToQueue(logInfo);
					if(linkCounter<=30){
						linkCounter++;
					}
				} catch (Exception e) {
					// An RPC failure falls back to local storage and resets the success count.
					save(logInfo);
					linkCounter = 0;
				}
			}
		}else{
			// With no registered host, nothing is sent and the record is stored locally.
			save(logInfo);
		}
	}
	
	/**
	 * 向日志服务器发送本机IP和当前时间
	 * @param logHost
	 * @param serverIP
	 */
	public void send(LogHost logHost,final String serverIP){
		// Precondition: use this only in netty mode, because bootstrap is built only then and is
		// null otherwise.
		ChannelFuture cf = bootstrap.connect(new InetSocketAddress(logHost.getIp(), Integer.parseInt(logHost.getPort())));
		
		/* 连通后发送消息 */
		cf.addListener(new ChannelFutureListener() {
            public void operationComplete(ChannelFuture future) throws Exception {
                final Channel channel = future.getChannel();
                // An unconnected channel simply drops the time message; nothing is saved locally.
                if(channel.isConnected()){
                	ChannelBuffer buffer=ChannelBuffers.dynamicBuffer();
                	// The payload is the IP, an underscore, then epoch milliseconds, e.g.
                	// "srv1_1700000000000".
                	buffer.writeBytes((serverIP+"_"+String.valueOf(System.currentTimeMillis())).getBytes("GBK"));
                	channel.write(buffer);
                	buffer.clear();
                }
            }
        });
        cf.getChannel().getCloseFuture().awaitUninterruptibly();
	}
	
	/**
	 * 发送失败存储到本地
	 */
	private void save(String log){
		String logTemp = null;
		// Strips an "IMPORT:" prefix and then "LOGIN:" or "LOGOUT:" where one follows.
		if(log.startsWith("IMPORT")){
			// Cuts 7 characters ("IMPORT:"); for example, "IMPORT:LOGIN:O:..." ends up as "O:..."
			// after both cuts.
			logTemp = log.substring("IMPORT".length()+":".length());
			if(logTemp.startsWith("LOGIN")){
				logTemp = logTemp.substring("LOGIN".length()+":".length());
			}else if(logTemp.startsWith("LOGOUT")){
				logTemp = logTemp.substring("LOGOUT".length()+":".length());
			}
		}else if(log.startsWith("LOGIN")){
			logTemp = log.substring("LOGIN".length()+":".length());
		}else if(log.startsWith("LOGOUT")){
			logTemp = log.substring("LOGOUT".length()+":".length());
		}else{
			logTemp = log;
		}
		// Records starting with neither "O" nor "H" are not stored.
		if(logTemp.startsWith("O")){
			// Skips the type letter, the 8-character date and two colons (11 characters in all),
			// and cuts at the last colon. For example, from "O:20240105:{...}:APP" it keeps
			// "{...}". A string without that layout throws StringIndexOutOfBoundsException.
			ClientTools.getInstance().operLogStorage(logTemp.substring("O".length()+8+":".length()*2, logTemp.lastIndexOf(":")));
		}else if(logTemp.startsWith("H")){
			// Visit records use the same layout as operation records and go to visit-log storage.
			ClientTools.getInstance().visitLogStorage(logTemp.substring("H".length()+8+":".length()*2,logTemp.lastIndexOf(":")));
		}
	}
	
	
	/**
	 * @return the bootstrap
	 */
	public ClientBootstrap getBootstrap() {
		return bootstrap;
	}

	/**
	 * @param bootstrap the bootstrap to set
	 */
	public void setBootstrap(ClientBootstrap bootstrap) {
		// Later sends from this instance use the replaced bootstrap.
		this.bootstrap = bootstrap;
	}

	/**
	 * @return the linkCounter
	 */
	public int getLinkCount() {
		return linkCounter;
	}
	
}

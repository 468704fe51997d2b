/*
 * Replacement for the PHPRPC client library, which no package registry serves: a small working
 * stand-in, not the library itself, written from LogClient's calls. A service proxy POSTs each
 * call to the url as a form: "function" holds the method's name and each "arg" one argument.
 * The call throws unless the server answers 200.
 */
package com.ralsarex.bi.connect.phprpc;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PHPRPC_Client {
	private String url;

	public PHPRPC_Client(String url) {
		this.url = url;
	}

	/**
	 * @return a proxy of the interface whose calls are sent to the server
	 */
	public Object useService(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				return call(method.getName(), args);
			}
		});
	}

	private Object call(String function, Object[] args) throws IOException {
		StringBuilder form = new StringBuilder("function=").append(URLEncoder.encode(function, "UTF-8"));
		for (int i = 0; args != null && i < args.length; i++) {
			form.append("&arg=").append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(3000);
		con.setReadTimeout(10000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = con.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		int code = con.getResponseCode();
		con.disconnect();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("PHPRPC call " + function + " to " + url + " answered " + code);
		}
		// Always returns null, unlike the real client, which returns the server's decoded answer,
		// so proxied methods returning primitives throw.
		return null;
	}
}

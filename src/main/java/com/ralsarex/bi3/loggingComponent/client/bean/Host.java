/*
 * Holds a server's id, IP and port. The constructor sets only hostid, so ip and port stay null
 * until their setters run.
 */
package com.ralsarex.bi3.loggingComponent.client.bean;

/**
 * @功能：日志组件中的服务器，按ip和端口访问
 */
public class Host {
	/** 服务器编号 */
	private String hostid;
	/** 服务器IP */
	private String ip;
	/** 服务器端口 */
	private String port;

	/**
	 * @param hostid 服务器编号
	 */
	public Host(String hostid) {
		this.hostid = hostid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * 形如 ip:port 的字符串
	 */
	public String toString() {
		// When a field is unset, concatenation prints it as "null", so a fresh Host gives
		// "null:null".
		return ip + ":" + port;
	}
}

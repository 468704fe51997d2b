package com.ralsarex.bi3.loggingComponent.client.bean;

import java.io.Serializable;

/**
 * @功能：日志组件中的日志服务器，明确指定了两种服务器通信的类型，netty或者Http 
 */
public class LogHost extends Host implements Serializable{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 3044545693802975561L;
    /**
     * 日志组件中的日志服务器，明确指定了两种服务器通信的类型，netty或者Http 
     *
     * @param hostid
     */
	public LogHost(String hostid) {
		super(hostid);
	}
	/** 服务类型 可以取值NETTY  HTTP. */
	private String type;
	
	
	/**
	 * Expected value for type when the server is reached over netty. Compared as a plain string,
	 * so case matters.
	 */
	public static String NETTY = "netty";
	
	public static String HTTP = "http";
	
	/** Gets the 服务类型 可以取值NETTY  HTTP. */
	public String getType() {
		return type;
	}
	/** Sets the 服务类型 可以取值NETTY  HTTP. */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @param host  形如 ip:port 的字符串
	 * setConf: 按冒号拆分，初始化日志服务器的ip和端口
	 */
	public void setConf(String host){
        this.setIp(host.substring(0,host.indexOf(":")));
        this.setPort(host.substring(host.indexOf(":") + 1));
	}
	
}

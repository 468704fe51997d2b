package com.ralsarex.bi3.loggingComponent.util;

/**
 * 日志服务端的HTTP服务接口（/jsp/LogServer.jsp），LogClient通过PHPRPC_Client调用
 */
public interface ILogQueue {

	/**
	 * 将一条日志放入服务端的日志队列
	 * @param log 日志信息
	 */
	public void addToQueue(String log);
}

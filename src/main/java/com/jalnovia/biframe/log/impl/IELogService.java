package com.jalnovia.biframe.log.impl;

import java.sql.Timestamp;

/**
 * ESB服务调用日志接口
 */
public interface IELogService {

	/**
	 * 记录ESB服务调用日志
	 * @return 日志ID，供logESBUpdate使用
	 */
	public String logESB(String proxyServiceId, String proxyServiceName,
			String requestClientIp, String requestServerIp,
			String requestUserId, Timestamp requestTime, String requestMsg,
			Timestamp responseCompleteTime, String responseResultMsg,
			long missionElapsedTime, long missionStatusId);

	/**
	 * 记录ESB服务调用日志，含SQL转换及执行信息
	 */
	public void logESB(String proxyServiceId, String proxyServiceName,
			String requestClientIp, String requestServerIp,
			String requestUserId, Timestamp requestTime, String requestMsg,
			Timestamp responseCompleteTime, String responseResultMsg,
			long missionElapsedTime, long missionStatusId,
			long lsqlExchangePsqlTime, long psqlExecTime, String lsqlText,
			String psqlText, String logTypeValue, String logTypeDesc);

	/**
	 * 更新logESB记录的日志
	 */
	public void logESBUpdate(String logId, String proxyServiceId,
			String proxyServiceName, String requestClientIp,
			String requestServerIp, String requestUserId, Timestamp requestTime,
			String requestMsg, Timestamp responseCompleteTime,
			String responseResultMsg, long missionElapsedTime, long missionStatusId);
}

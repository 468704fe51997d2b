package com.jalnovia.biframe.log;

/**
 * 平台日志信息对象，ILogService.log(LogInfo)的参数
 */
public class LogInfo {

}

package com.jalnovia.biframe.log;

/**
 * 用户操作日志记录，ILogService.getOperatorLogList的列表元素
 */
public interface IUserOperLog {

}

/*
 * Maps three log levels to fixed lowercase strings, each returned unchanged by getValue.
 */
package com.jalnovia.biframe.log.impl;

/**
 * 日志等级，getValue()为日志表loglevel字段保存的值
 */
public enum LogLevelEnum {
	/** 低 */
	Low("low"),
	/** 中 */
	Medium("medium"),
	/** 高 */
	High("high");

	private String value;

	private LogLevelEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

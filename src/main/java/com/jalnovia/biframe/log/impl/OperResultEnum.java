/*
 * Maps the two operation outcomes to fixed lowercase strings, each returned unchanged by getValue.
 */
package com.jalnovia.biframe.log.impl;

/**
 * 操作结果，getValue()为日志表operationresult字段保存的值
 */
public enum OperResultEnum {
	/** 成功 */
	Success("success"),
	/** 失败 */
	Failure("failure");

	private String value;

	private OperResultEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * A shared singleton whose getSequence removes the four hyphens from a random UUID, leaving 32 hex
 * characters.
 */
package com.ralsarex.bi3.loggingComponent.util;

import java.util.UUID;

/**
 * 日志表主键生成器
 */
public class DBSequence {
	private static DBSequence sequence = new DBSequence();

	public static DBSequence getInstance() {
		return sequence;
	}

	/**
	 * @return 32位的唯一编号，适合varchar2(32)的ID字段
	 */
	public String getSequence() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

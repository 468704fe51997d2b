/*
 * A thin subclass whose only constructor passes a DataSource straight to the DbUtils QueryRunner.
 */
package com.ralsarex.dbutils;

import javax.sql.DataSource;

/**
 * 数据库操作类，使用Apache Commons DbUtils实现
 */
public class QueryRunner extends org.apache.commons.dbutils.QueryRunner {

	public QueryRunner(DataSource ds) {
		super(ds);
	}
}

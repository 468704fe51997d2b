/*
 * Holds one changed column of an operation log detail: table, column, columnChn, value and a
 * modify flag. Every field starts as an empty string, so toString prints no null text unless a
 * setter stores null.
 */
package com.ralsarex.bi3.loggingComponent.client.bean;

/**
 *
 * 1.基本日志用户操作日志详情bean
 * @description 更新前后的字段值
 */
public class OperLogDetailBean {
	private String tableName = "";
	private String columnName = "";
	private String columnChn = "";
	private String columnValue = "";
	private String modifyflag = "";

	/**
	 * Joins the five fields with commas and writes an empty columnValue as a single space; a bean
	 * with only tableName T and columnName C prints "T,C,, ,".
	 */
	public String toString() {
		StringBuffer beanToString = new StringBuffer();
		beanToString.append(tableName).append(",").append(columnName).append(",").append(columnChn).append(",").append("".equals(columnValue) ? " " : columnValue)
				.append(",").append(modifyflag);
		return beanToString.toString();
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnChn() {
		return columnChn;
	}

	public void setColumnChn(String columnChn) {
		this.columnChn = columnChn;
	}

	public String getColumnValue() {
		return columnValue;
	}

	/**
	 * A null stored here is kept, and toString then appends the text null because it is not equal
	 * to the empty string.
	 */
	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

	public String getModifyflag() {
		return modifyflag;
	}

	public void setModifyflag(String modifyflag) {
		this.modifyflag = modifyflag;
	}
}

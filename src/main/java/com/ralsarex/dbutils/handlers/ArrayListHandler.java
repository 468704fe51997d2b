package com.ralsarex.dbutils.handlers;

/**
 * 查询结果的每一行转换为Object[]，使用Apache Commons DbUtils实现
 */
public class ArrayListHandler extends org.apache.commons.dbutils.handlers.ArrayListHandler {

}

package com.ralsarex.bi3.loggingComponent.extend;

import com.ralsarex.dbutils.QueryRunner;

import java.sql.Connection;
import java.util.Map;

/**
 * 日志客户端扩展接口：日志服务不可用时日志的本地存储，由CLIENT_EXTEND_CLASSNAME指定实现类
 */
public interface IEController {

	/**
	 * 检查客户端日志表，不存在时创建
	 * @return true:日志表可用
	 */
	public boolean checkClientTableIsExist(QueryRunner transaction);

	/**
	 * 操作日志入库
	 * @param logMap 日志信息，oldMap和newMap为修改前后的值
	 */
	public void operLogStorage(QueryRunner transaction, Connection con,
			Map<String, Object> logMap) throws Exception;

	/**
	 * 访问（点击、登录、退出）日志入库
	 */
	public void visitLogStorage(QueryRunner transaction, Connection con,
			Map<String, Object> logMap) throws Exception;
}

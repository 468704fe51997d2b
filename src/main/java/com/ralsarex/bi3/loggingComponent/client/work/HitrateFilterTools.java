/*
 * Finds the first lkg_func row in the "webos" database whose page_url starts with a servlet path,
 * and returns its id, name, URL and file type as a FuncBean. getFuncInfo binds the escaped path
 * plus "%" as a LIKE prefix. escapeLike makes any wildcards in the path match literally, using the
 * '!' escape character that the query declares.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import com.ralsarex.bi3.loggingComponent.client.bean.FuncBean;
import com.ralsarex.dbutils.QueryRunner;
import com.ralsarex.dbutils.handlers.ArrayListHandler;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @ClassName: HitrateFilterTools.java
 * @Description: 获取URL对应的资源ID和名称等信息。
 * 
 * 
 */
public class HitrateFilterTools {
	protected static final Logger LOG = Logger.getLogger(HitrateFilterTools.class);
	private static HitrateFilterTools filterTools = null;
	
	private String urlSql = "select func_id,func_name,page_url,func_file_type from lkg_func " + 
			"where page_url like ? escape '!'";
	private QueryRunner transactionWebos = null;

	public static HitrateFilterTools getInstance() {
		if (filterTools == null) {
			filterTools = new HitrateFilterTools();
		}
		return filterTools;
	}

	public HitrateFilterTools() {
		// Requires InitClient.dbMap to hold "webos" before construction.
		transactionWebos = InitClient.dbMap.get("webos");
	}
	
	public FuncBean getFuncInfo(String servletPath) {
		FuncBean funcBean = null;
    	try {
			// 路径作为参数绑定，按前缀匹配
			List<Object[]> funcList = transactionWebos.query(
					urlSql, new ArrayListHandler(), escapeLike(servletPath) + "%");
			// Only the first matching row is used. null comes back when nothing matches or the
			// query fails.
			if(funcList != null && funcList.size() > 0) { //判断点击资源的URL是否存在。
				Object[] funcRow = funcList.get(0);
				funcBean = new FuncBean();
				funcBean.setFuncId(funcRow[0].toString());
				funcBean.setFuncName(funcRow[1].toString());
				funcBean.setPageUrl(funcRow[2].toString());
				funcBean.setFuncFileType(funcRow[3].toString());
			}
		} catch (SQLException e) {
			System.out.println("检查点击资源的URL是否存在过程出现异常：" + e.toString());
			e.printStackTrace();
		}
    	return funcBean;
	}

	private static String escapeLike(String value) {
		// '!' is doubled first so that the escapes added for '%' and '_' are not escaped again.
		// For example, "a_b%" becomes "a!_b!%".
		return value.replace("!", "!!").replace("%", "!%").replace("_", "!_");
	}
}

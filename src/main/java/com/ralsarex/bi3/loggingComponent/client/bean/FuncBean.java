/*
 * Plain mutable bean holding four strings that describe one module. Every field starts as null and
 * is read and written only through its getter and setter, with no validation.
 */
package com.ralsarex.bi3.loggingComponent.client.bean;

/**
 * 功能模块信息bean，对应lkg_func表的一行
 */
public class FuncBean {
	/** 模块编码 */
	private String funcId;
	/** 模块名称 */
	private String funcName;
	/** 页面地址 */
	private String pageUrl;
	/** 模块类型 */
	private String funcFileType;

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getFuncFileType() {
		return funcFileType;
	}

	public void setFuncFileType(String funcFileType) {
		this.funcFileType = funcFileType;
	}
}

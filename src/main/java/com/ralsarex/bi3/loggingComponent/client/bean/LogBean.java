/*
 * Mutable carrier for every field one log record can hold, passed whole to log(LogBean) and
 * logHit(LogBean) instead of choosing among their long overloads. Each field has a plain getter
 * and setter with no checks, so a caller fills only what applies; unset references stay null and
 * check stays false. oldMap and newMap are stored as the references given, so later changes the
 * caller makes to those maps show through the bean.
 */
package com.ralsarex.bi3.loggingComponent.client.bean;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;

import java.util.Map;

/**
 * 日志信息bean，LogService.log(LogBean)和logHit(LogBean)的参数
 */
public class LogBean {
	/** 操作时间，格式yyyyMMddHHmmss，为空时取当前时间 */
	private String operTime;
	/** 是否按服务器时间偏移量校正操作时间 */
	private boolean check;
	/** 会话ID */
	private String sessionId;
	/** 操作者ID */
	private String userId;
	/** 操作者名称 */
	private String userName;
	/** 操作类型 */
	private String operType;
	/** 应用ID */
	private String appId;
	/** 应用名称 */
	private String appName;
	/** 模块编码 */
	private String resourceId;
	/** 模块名称 */
	private String resourceName;
	/** 模块类型 */
	private String resourceType;
	/** 模块路径 */
	private String resourcePath;
	/** 操作内容 */
	private String msg;
	/** 操作结果 */
	private OperResultEnum operationResult;
	/** 日志等级 */
	private LogLevelEnum logLevel;
	/** 表头 */
	private String tabHeader;
	/** 客户端地址 */
	private String clientAddress;
	/** 修改前的值 */
	private Map<String, Map<String, String>> oldMap;
	/** 修改后的值 */
	private Map<String, Map<String, String>> newMap;
	/** 扩展模块编码 */
	private String extResourceId;
	/** 公共ID */
	private String commonId;
	/** 备用字段1 */
	private String backField1;
	/** 备用字段2 */
	private String backField2;
	/** 备用字段3 */
	private String backField3;
	/** 备用字段4 */
	private String backField4;
	/** 备用字段5 */
	private String backField5;
	/** 备用字段6 */
	private String backField6;

	public String getOperTime() {
		return operTime;
	}

	/**
	 * Stored as given; nothing here checks the format, so a malformed or empty string passes
	 * through unchanged.
	 */
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}

	/**
	 * A primitive boolean getter named isCheck, as bean naming expects; a bean that never calls
	 * setCheck reports false.
	 */
	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public OperResultEnum getOperationResult() {
		return operationResult;
	}

	/**
	 * Takes the enum itself, not its string value; null is accepted and stored.
	 */
	public void setOperationResult(OperResultEnum operationResult) {
		this.operationResult = operationResult;
	}

	public LogLevelEnum getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(LogLevelEnum logLevel) {
		this.logLevel = logLevel;
	}

	public String getTabHeader() {
		return tabHeader;
	}

	public void setTabHeader(String tabHeader) {
		this.tabHeader = tabHeader;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}

	public Map<String, Map<String, String>> getOldMap() {
		return oldMap;
	}

	/**
	 * Keeps the caller's map reference, so later edits to that map remain visible here.
	 */
	public void setOldMap(Map<String, Map<String, String>> oldMap) {
		this.oldMap = oldMap;
	}

	public Map<String, Map<String, String>> getNewMap() {
		return newMap;
	}

	/**
	 * Expects the same nested shape as oldMap, so the two can be matched key by key.
	 */
	public void setNewMap(Map<String, Map<String, String>> newMap) {
		this.newMap = newMap;
	}

	public String getExtResourceId() {
		return extResourceId;
	}

	/**
	 * A separate string from resourceId; setting one never changes the other.
	 */
	public void setExtResourceId(String extResourceId) {
		this.extResourceId = extResourceId;
	}

	public String getCommonId() {
		return commonId;
	}

	/**
	 * Stored as a free string with no link to any other field in this class.
	 */
	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}

	public String getBackField1() {
		return backField1;
	}

	/**
	 * The six backField setters store free strings that have no fixed meaning in this class.
	 */
	public void setBackField1(String backField1) {
		this.backField1 = backField1;
	}

	public String getBackField2() {
		return backField2;
	}

	public void setBackField2(String backField2) {
		this.backField2 = backField2;
	}

	public String getBackField3() {
		return backField3;
	}

	public void setBackField3(String backField3) {
		this.backField3 = backField3;
	}

	public String getBackField4() {
		return backField4;
	}

	public void setBackField4(String backField4) {
		this.backField4 = backField4;
	}

	public String getBackField5() {
		return backField5;
	}

	public void setBackField5(String backField5) {
		this.backField5 = backField5;
	}

	public String getBackField6() {
		return backField6;
	}

	public void setBackField6(String backField6) {
		this.backField6 = backField6;
	}
}

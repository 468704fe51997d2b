/*
 * Converts log fields to and from JSON using one Jackson ObjectMapper held by a singleton. Both
 * writers fill a LinkedHashMap, so the JSON keys appear in the order they were put, and null
 * fields are written as JSON null under the mapper's default settings. The two readers parse that
 * text back, either into an Object map for whole records or into a String map for flat objects.
 */
package com.ralsarex.bi3.loggingComponent.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 日志信息与JSON字符串的转换工具，JSON的键即ClientController入库时读取的键
 */
public class ObjectMapperUtil {
	private static ObjectMapperUtil util = new ObjectMapperUtil();
	/**
	 * The same mapper serves every call, from every thread; nothing here changes its
	 * configuration.
	 */
	private ObjectMapper mapper = new ObjectMapper();

	public static ObjectMapperUtil getInstance() {
		return util;
	}

	/**
	 * 操作日志、点击日志、登录和退出日志转换为JSON字符串
	 * @return JSON字符串
	 */
	public String logMapToString(String operatDate, String sessionId, String userId, String bassId,
			String userName, String operateType, String appId, String appName, String resourceId,
			String resourceName, String resourceType, String resourcePath, String msg,
			String operateResult, String logLevel, String tabHeader, String clientAddr,
			String serverAddr, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, String threadName, String extResourceId,
			String commonId, String backField1, String backField2, String backField3,
			String backField4, String backField5, String backField6) throws Exception {
		Map<String, Object> logMap = new LinkedHashMap<String, Object>();
		logMap.put("operatDate", operatDate);
		logMap.put("sessionId", sessionId);
		logMap.put("userId", userId);
		// bassId is written only by this overload; the filedExtends overload has no such key.
		logMap.put("bassId", bassId);
		logMap.put("userName", userName);
		logMap.put("operateType", operateType);
		logMap.put("appId", appId);
		logMap.put("appName", appName);
		logMap.put("resourceId", resourceId);
		logMap.put("resourceName", resourceName);
		logMap.put("resourceType", resourceType);
		logMap.put("resourcePath", resourcePath);
		logMap.put("msg", msg);
		logMap.put("operateResult", operateResult);
		logMap.put("logLevel", logLevel);
		logMap.put("tabHeader", tabHeader);
		logMap.put("clientAddr", clientAddr);
		logMap.put("serverAddr", serverAddr);
		// The nested maps become nested JSON objects, for example "oldMap":{"k":{"f":"v"}}.
		logMap.put("oldMap", oldMap);
		logMap.put("newMap", newMap);
		logMap.put("threadName", threadName);
		logMap.put("extResourceId", extResourceId);
		logMap.put("commonId", commonId);
		logMap.put("backField1", backField1);
		logMap.put("backField2", backField2);
		logMap.put("backField3", backField3);
		logMap.put("backField4", backField4);
		logMap.put("backField5", backField5);
		logMap.put("backField6", backField6);
		return mapper.writeValueAsString(logMap);
	}

	/**
	 * 带扩展字段的日志转换为JSON字符串，扩展字段作为JSON对象的键值加入
	 * @return JSON字符串
	 */
	public String logMapToString(String operatDate, String sessionId, String userId,
			String userName, String operateType, String appId, String appName, String resourceId,
			String resourceName, String resourceType, String clientAddr, String serverAddr,
			Map<String, String> filedExtends, String threadName) throws Exception {
		Map<String, Object> logMap = new LinkedHashMap<String, Object>();
		logMap.put("operatDate", operatDate);
		logMap.put("sessionId", sessionId);
		logMap.put("userId", userId);
		logMap.put("userName", userName);
		logMap.put("operateType", operateType);
		logMap.put("appId", appId);
		logMap.put("appName", appName);
		logMap.put("resourceId", resourceId);
		logMap.put("resourceName", resourceName);
		logMap.put("resourceType", resourceType);
		logMap.put("clientAddr", clientAddr);
		logMap.put("serverAddr", serverAddr);
		// If filedExtends is null, nothing is added. Otherwise its entries are merged after the
		// fixed keys, so an extension key such as userId replaces the fixed value but keeps the
		// fixed key's earlier position.
		if (filedExtends != null) {
			logMap.putAll(filedExtends);
		}
		// threadName is put after the extensions, so it overwrites any threadName entry that came
		// from filedExtends.
		logMap.put("threadName", threadName);
		return mapper.writeValueAsString(logMap);
	}

	/**
	 * JSON字符串转换为日志信息，oldMap和newMap为嵌套的Map
	 */
	public Map<String, Object> stringToLogMap(String logInfo) throws Exception {
		// The anonymous TypeReference subclass keeps the generic type, so Jackson builds
		// Map<String,Object> and turns nested objects into maps.
		return mapper.readValue(logInfo, new TypeReference<Map<String, Object>>() {});
	}

	/**
	 * JSON对象字符串转换为Map，数字值转为字符串
	 */
	public Map<String, String> stringToMap(String info) throws Exception {
		// Each value must be a scalar; a nested object or array cannot map to String, and the call
		// throws.
		return mapper.readValue(info, new TypeReference<Map<String, String>>() {});
	}
}

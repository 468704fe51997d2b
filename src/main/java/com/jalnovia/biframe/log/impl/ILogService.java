/*
 * Declares the logging facade that callers use to record login, logout, operation and hit records,
 * and to query hit statistics and operation history. Most members are overloads of log and logHit
 * that differ only in which fields they accept: optional appId and appName, extResourceId,
 * resourceType, tabHeader or resourcePath, a boolean isCheck with an explicit operateTime, or a
 * flat filedExtends map in place of the oldMap and newMap pair. LogBean carries the same fields as
 * a single object for log(LogBean) and logHit(LogBean). Result and level are passed as
 * OperResultEnum and LogLevelEnum rather than as strings.
 */
package com.jalnovia.biframe.log.impl;

import com.jalnovia.biframe.log.IUserOperLog;
import com.jalnovia.biframe.log.LogInfo;
import com.ralsarex.bi3.loggingComponent.client.bean.LogBean;

import java.util.List;
import java.util.Map;

/**
 * 日志服务接口：登录、退出、操作、点击日志的记录，以及点击统计的查询
 */
public interface ILogService {

	/**
	 * Unlike the log overloads, this takes no resource id, message or before and after maps, only
	 * who logged in, from where, the resource type, the result and the level.
	 */
	public void login(String sessionId, String operatorId, String operatorName,
			String resourceType, OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress);

	/**
	 * Takes exactly the same parameters as login.
	 */
	public void logout(String sessionId, String operatorId, String operatorName,
			String resourceType, OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress);

	/**
	 * All fields arrive in one bean, so a caller sets only what applies and leaves the rest at
	 * their defaults.
	 */
	public void log(LogBean logBean);

	/**
	 * Hit counterpart of log(LogBean), taking the same bean type.
	 */
	public void logHit(LogBean logBean);

	/**
	 * Fullest operation overload without appId or isCheck. oldMap and newMap share one shape: an
	 * outer string key mapping to an inner map of string pairs. tabHeader is the field that the
	 * next overload drops.
	 */
	public void log(String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName, String extResourceId,
			String resourceType, String resourcePath, String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String tabHeader, String clientAddress,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap);

	/**
	 * Same as the previous overload without tabHeader.
	 */
	public void log(String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName, String extResourceId,
			String resourceType, String resourcePath, String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * Same again without resourceType, so a caller that has only the id and path can still log.
	 */
	public void log(String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName, String extResourceId,
			String resourcePath, String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * The only log overload here that leads with appId and appName; it has no tabHeader.
	 */
	public void log(String appId, String appName, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap);

	/**
	 * Hit overloads name the actor userId and userName and take no oldMap or newMap; this one
	 * keeps tabHeader.
	 */
	public void logHit(String sessionId, String userId, String userName, String operaterType,
			String resourceId, String resourceName, String extResourceId, String resourceType,
			String resourcePath, String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
			String tabHeader, String clientAddress);

	/**
	 * Same as the previous hit overload without tabHeader.
	 */
	public void logHit(String sessionId, String userId, String userName, String operaterType,
			String resourceId, String resourceName, String extResourceId, String resourceType,
			String resourcePath, String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress);

	/**
	 * Same again without resourceType.
	 */
	public void logHit(String sessionId, String userId, String userName, String operaterType,
			String resourceId, String resourceName, String extResourceId, String resourcePath,
			String msg, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress);

	/**
	 * Hit counterpart of the appId overload of log.
	 */
	public void logHit(String appId, String appName, String sessionId, String userId,
			String userName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress);

	/**
	 * Short form that takes a flat filedExtends map of extra string fields instead of msg, result,
	 * level and the before and after maps.
	 */
	public void log(String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName, String resourceType,
			String clientAddr, Map<String, String> filedExtends);

	/**
	 * Hit counterpart of the filedExtends form.
	 */
	public void logHit(String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName, String resourceType,
			String clientAddr, Map<String, String> filedExtends);

	/**
	 * isCheck and operateTime fill the roles of LogBean's check and operTime fields; otherwise the
	 * parameters match the tabHeader overload above.
	 */
	public void log(boolean isCheck, String operateTime, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String tabHeader,
			String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * Same as the previous overload without tabHeader.
	 */
	public void log(boolean isCheck, String operateTime, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap);

	/**
	 * Same again without resourceType.
	 */
	public void log(boolean isCheck, String operateTime, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourcePath, String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * Time-aware hit overload that keeps tabHeader.
	 */
	public void logHit(boolean isCheck, String operateTime, String sessionId, String userId,
			String userName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String tabHeader,
			String clientAddress);

	/**
	 * Same as the previous overload without tabHeader.
	 */
	public void logHit(boolean isCheck, String operateTime, String sessionId, String userId,
			String userName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress);

	/**
	 * Same again without resourceType.
	 */
	public void logHit(boolean isCheck, String operateTime, String sessionId, String userId,
			String userName, String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourcePath, String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress);

	/**
	 * Time-aware version of the filedExtends form.
	 */
	public void log(boolean isCheck, String operateTime, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String resourceType, String clientAddr, Map<String, String> filedExtends);

	/**
	 * Hit counterpart of the time-aware filedExtends form.
	 */
	public void logHit(boolean isCheck, String operateTime, String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId, String resourceName,
			String resourceType, String clientAddr, Map<String, String> filedExtends);

	/**
	 * resourceType is an int here, while the recording methods take it as a String; each row comes
	 * back as a map of string columns.
	 */
	public List<Map<String, String>> getHitList(int resourceType, String dateType,
			List<String> dateList);

	/**
	 * Same query without the dateType and dateList parameters.
	 */
	public List<Map<String, String>> getHitList(int resourceType);

	/**
	 * Counts come back as Long values keyed by String; the method is declared to throw Exception,
	 * so callers must handle a checked failure.
	 */
	public Map<String, Long> getMenuOperLogCount(String userId, String resourceType,
			String resourceId, String dateType, String date) throws Exception;

	/**
	 * Takes only a start time string and also declares Exception.
	 */
	public Map<String, String> getMenuHited(String startTime) throws Exception;

	/**
	 * The only log overload declared to throw a checked Exception.
	 */
	public void log(LogInfo info) throws Exception;

	/**
	 * Minimal form with no session, operator or addresses, only the action, the resource and the
	 * before and after maps.
	 */
	public void log(String operateType, String resourceType, String resourceId,
			String resourceName, String msg, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * Adds session, operator, serverIp and clientIp to the minimal form; the address is split into
	 * server and client, unlike the single clientAddress of the earlier overloads.
	 */
	public void log(String sessionId, String operatorId, String operatorName, String serverIp,
			String clientIp, String operateType, String resourceType, String resourceId,
			String resourceName, String msg, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap);

	/**
	 * Minimal form with an explicit result and level.
	 */
	public void log(String operateType, String resourceType, String resourceId,
			String resourceName, String msg, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel);

	/**
	 * Full-identity form with an explicit result and level.
	 */
	public void log(String sessionId, String operatorId, String operatorName, String serverIp,
			String clientIp, String operateType, String resourceType, String resourceId,
			String resourceName, String msg, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel);

	/**
	 * Same parameters as the previous overload plus two extra strings, bankApprove and bankFlag.
	 */
	public void logBankFor4A(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel, String bankApprove, String bankFlag);

	/**
	 * The lookup is keyed by an int type and a String key, and the result is returned as a String.
	 */
	public String getLogDefineValue(int defineType, String defineKey);

	/**
	 * Raw List return type, so callers must cast the elements.
	 */
	public List getFuncHitrateRank(int topNum);

	/**
	 * Elements are raw Map instances; the lookup takes a count, a userId and a url.
	 */
	public List<Map> getRelatedRecommendByResourceIdAndUserId(int topNum, String userId,
			String url);

	/**
	 * Filters on userId and also takes a msg argument, which the overload below lacks.
	 */
	public List<IUserOperLog> getOperatorLogList(String userId, String operateType,
			String resourceType, String resourceId, String beginTime, String endTime, String msg);

	/**
	 * The first parameter is userName rather than userId, and there is no msg argument.
	 */
	public List<IUserOperLog> getOperatorLogList(String userName, String operateType,
			String resourceType, String resourceId, String beginTime, String endTime);

	public void deleteOperatorLog(String logId);

	/**
	 * Bulk form keyed by type, resource type, user and a begin and end time pair, instead of a
	 * single logId.
	 */
	public void deleteOperatorLog(String operateType, String resourceType, String userId,
			String beginTime, String endTime);

	/**
	 * The time is returned as a String, not as a date type.
	 */
	public String getLastLoginTime(String userId);

	/**
	 * Compact hit form with only the user, the resource and the client IP.
	 */
	public void logHit(String userId, String resourceId, String resourceType,
			String userClientIP, String resourceName);

	/**
	 * Full-identity form with result, level and resourcePath.
	 */
	public void log(String sessionId, String operatorId, String operatorName, String serverIp,
			String clientIp, String operateType, String resourceType, String resourceId,
			String resourceName, String msg, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel, String resourcePath);

	/**
	 * Same as the previous overload minus sessionId and clientIp.
	 */
	public void log(String operatorId, String operatorName, String serverIp, String operateType,
			String resourceType, String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel, String resourcePath);

	/**
	 * Compact hit form plus resourcePath.
	 */
	public void logHit(String userId, String resourceId, String resourceType,
			String userClientIP, String resourceName, String resourcePath);

	/**
	 * Returns a single flat String map rather than a list of rows, using begin and end time
	 * strings.
	 */
	public Map<String, String> getHitCountList(int resourceType, String beginTime,
			String endTime);

	/**
	 * The only getHitList overload that returns plain strings; it takes a userId and a list of
	 * ids.
	 */
	public List<String> getHitList(String userId, List<String> idList, int resourceType);

	/**
	 * Bank form plus resourcePath.
	 */
	public void logBankFor4A(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel, String bankApprove, String bankFlag,
			String resourcePath);

	/**
	 * Range version of getHitList that takes beginTime and endTime strings instead of dateType and
	 * dateList.
	 */
	public List<Map<String, String>> getHitList(int resourceType, String beginTime,
			String endTime);
}

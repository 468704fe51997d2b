/*
 * Gives empty bodies for the logging methods of ILogService and IELogService, so a concrete
 * subclass can override only the calls it handles and inherit the rest. Every void method here
 * returns at once without reading its arguments, and every method with a result returns null
 * rather than an empty collection or string. No fields are declared, so there is no shared state
 * and calls may come in any order. Because the class is abstract, these bodies run only through a
 * subclass, where any overload left unoverridden quietly drops its record.
 */
package com.ralsarex.bi3.loggingComponent.client.adaptor;

import com.jalnovia.biframe.log.IUserOperLog;
import com.jalnovia.biframe.log.LogInfo;
import com.jalnovia.biframe.log.impl.IELogService;
import com.jalnovia.biframe.log.impl.ILogService;
import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.bean.LogBean;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

/**
 * ILogService接口适配器，所有方法均为空实现
 */
public abstract class AbstractLogService implements ILogService,IELogService {

    /**
     * Does nothing with the session, operator, result or level it receives, so a login event
     * passed here is not written anywhere unless a subclass overrides it.
     */
    public void login(String sessionId, String operatorId, String operatorName,
            String resourceType, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {

    }

    /**
     * Counterpart of login for the end of a session; the empty body leaves logout events
     * unrecorded.
     */
    public void logout(String sessionId, String operatorId, String operatorName,
            String resourceType, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {

    }

    /**
     * Accepts a whole LogBean, even null, without touching it; none of the overloads here calls
     * another, so each form a subclass uses must be overridden on its own.
     */
    public void log(LogBean logBean) {

    }

    /**
     * Separate from log(LogBean), so overriding that method alone still leaves hits passed as a
     * bean unrecorded.
     */
    public void logHit(LogBean logBean) {

    }

    /**
     * Widest session overload, with a tab header plus before and after snapshots as maps of maps;
     * the body ignores them, so no map is read.
     */
    public void log(String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourceType, String resourcePath,
            String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
            String tabHeader, String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }

    /**
     * Same as the overload above without tabHeader; the overloads differ only in which optional
     * fields are present.
     */
    public void log(String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourceType, String resourcePath,
            String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
            String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }

    /**
     * Lacks resourceType, so resourcePath sits where the longer form has resourceType; the
     * overload is picked by argument count, and a String passed in the wrong slot still compiles.
     */
    public void log(String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourcePath, String msg,
            OperResultEnum operationResult, LogLevelEnum logLevel,
            String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }
    
    /**
     * Puts appId and appName ahead of the session fields and leaves out tabHeader; empty like the
     * others.
     */
    public void log(String appId,String appName,String sessionId,String operatorId,String operatorName,
			 String operaterType,String resourceId,String resourceName,String extResourceId,String resourceType, 
			 String resourcePath,String msg,OperResultEnum operationResult, LogLevelEnum logLevel,
			 String clientAddress,
			 Map<String,Map<String,String>> oldMap,
			 Map<String,Map<String,String>> newMap){
		
		
	}
    /**
     * Hit overloads name the actor with userId and userName and take no old or new maps; this one
     * still carries tabHeader and ignores it.
     */
    public void logHit(String sessionId, String userId, String userName, String operaterType, String resourceId, String resourceName, 
    		String extResourceId, String resourceType, String resourcePath, String msg, OperResultEnum operationResult, 
    		LogLevelEnum logLevel, String tabHeader, String clientAddress) {
	    	
	}
    
    /**
     * Hit form without tabHeader, also ignored.
     */
    public void logHit(String sessionId, String userId, String userName, String operaterType, String resourceId, String resourceName, 
    		String extResourceId, String resourceType, String resourcePath, String msg, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {
	    	
	}
    /**
     * Hit form without resourceType; an override must match this exact parameter list to replace
     * the empty body.
     */
    public void logHit(String sessionId,String userId, String userName, String operaterType, String resourceId, String resourceName, String extResourceId, String resourcePath, 
	    		String msg, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {
		    	
	}
    
    /**
     * Hit record with appId and appName first; nothing is kept.
     */
    public void logHit(String appId,String appName,String sessionId,String userId,String userName,
			 String operaterType,String resourceId,String resourceName,String extResourceId,String resourceType, 
			 String resourcePath,String msg,OperResultEnum operationResult, LogLevelEnum logLevel,String clientAddress) {
    }
    
    /**
     * Short form whose extra attributes arrive as a flat map, filedExtends, instead of nested
     * before and after maps; that map is not read.
     */
    public void log(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr,
			Map<String, String> filedExtends)  {
		
	}
    /**
     * Hit variant of the filedExtends form, likewise empty.
     */
    public void logHit(String sessionId, String operatorId, String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr, Map<String, String> filedExtends)  {
	}

    /**
     * From here the overloads repeat the earlier ones with a leading isCheck flag and an
     * operateTime string; the body is empty, so neither the flag nor the time format is checked.
     */
    public void log(boolean isCheck,String operateTime,String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourceType, String resourcePath,
            String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
            String tabHeader, String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }

    /**
     * isCheck form without tabHeader; does nothing.
     */
    public void log(boolean isCheck,String operateTime,String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourceType, String resourcePath,
            String msg, OperResultEnum operationResult, LogLevelEnum logLevel,
            String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }

    /**
     * isCheck form without resourceType; does nothing.
     */
    public void log(boolean isCheck,String operateTime,String sessionId, String operatorId, String operatorName,
            String operaterType, String resourceId, String resourceName,
            String extResourceId, String resourcePath, String msg,
            OperResultEnum operationResult, LogLevelEnum logLevel,
            String clientAddress, Map<String, Map<String, String>> oldMap, Map<String, Map<String, String>> newMap) {

    }
    
    /**
     * isCheck hit form with tabHeader; ignored.
     */
    public void logHit(boolean isCheck,String operateTime,String sessionId,String userId, String userName, String operaterType, String resourceId, String resourceName, 
    		String extResourceId, String resourceType, String resourcePath, String msg, OperResultEnum operationResult, 
    		LogLevelEnum logLevel, String tabHeader, String clientAddress) {
	    	
	}
    
    /**
     * isCheck hit form without tabHeader; ignored.
     */
    public void logHit(boolean isCheck,String operateTime,String sessionId, String userId, String userName, String operaterType, String resourceId, String resourceName, 
    		String extResourceId, String resourceType, String resourcePath, String msg, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {
	    	
	}
    /**
     * isCheck hit form without resourceType; ignored.
     */
    public void logHit(boolean isCheck,String operateTime,String sessionId,String userId, String userName, String operaterType, String resourceId, String resourceName, String extResourceId, String resourcePath, 
	    		String msg, OperResultEnum operationResult, LogLevelEnum logLevel, String clientAddress) {
		    	
	}
    
    /**
     * isCheck version of the filedExtends log form; empty.
     */
    public void log(boolean isCheck,String operateTime,String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr,
			Map<String, String> filedExtends)  {
		
	}
    /**
     * isCheck version of the filedExtends hit form; empty.
     */
    public void logHit(boolean isCheck,String operateTime,String sessionId, String operatorId, String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr, Map<String, String> filedExtends)  {
	}

	/**
	 * Query methods here return null, not an empty list, so a caller must test for null before
	 * iterating.
	 */
	@Override
	public List<Map<String, String>> getHitList(int resourceType,
			String dateType, List<String> dateList) {
		return null;
	}

	/**
	 * Single-argument hit list; null for every resourceType value, including zero or a negative
	 * number.
	 */
	@Override
	public List<Map<String, String>> getHitList(int resourceType) {
		
		return null;
	}

	/**
	 * Declares throws Exception yet never throws; null comes back, so a count lookup yields no map
	 * rather than one filled with zeros.
	 */
	@Override
	public Map<String, Long> getMenuOperLogCount(String userId,
			String resourceType, String resourceId, String dateType, String date)throws Exception{
		
		return null;
	}

	/**
	 * startTime is ignored and null is returned, so no menu is reported as hit.
	 */
	@Override
	public Map<String, String> getMenuHited(String startTime)throws Exception {
		
		return null;
	}

	/**
	 * Declared to throw Exception but returns normally after doing nothing, so a caller's catch
	 * block is never reached from this body.
	 */
	@Override
	public void log(LogInfo info) throws Exception {
		
	}

	/**
	 * Form with no session or operator fields; nothing is filled in from context, the call just
	 * returns.
	 */
	@Override
	public void log(String operateType, String resourceType, String resourceId,
			String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		
	}

	/**
	 * Takes separate serverIp and clientIp instead of one clientAddress; both are ignored.
	 */
	@Override
	public void log(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
	
	}

	/**
	 * Adds operResult and logLevel to the short form above; empty.
	 */
	@Override
	public void log(String operateType, String resourceType, String resourceId,
			String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel) {
		
	}

	/**
	 * Adds operResult and logLevel to the serverIp and clientIp form; empty.
	 */
	@Override
	public void log(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel) {
		
	}

	/**
	 * Adds bankApprove and bankFlag to the preceding form; the base body ignores both.
	 */
	@Override
	public void logBankFor4A(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap, OperResultEnum operResult,
			LogLevelEnum logLevel, String bankApprove, String bankFlag) {
		
	}

	/**
	 * Returns null for any defineType and defineKey, so a caller reading a setting gets no default
	 * value.
	 */
	@Override
	public String getLogDefineValue(int defineType, String defineKey) {
		
		return null;
	}

	/**
	 * Raw List return type; null for any topNum, including zero.
	 */
	@Override
	public List getFuncHitrateRank(int topNum) {

		return null;
	}

	/**
	 * Returns null where a log id would be expected, so a caller that later hands this id to
	 * logESBUpdate hands it null.
	 */
	@Override
	public String logESB(String proxyServiceId, String proxyServiceName,
			String requestClientIp, String requestServerIp,
			String requestUserId, Timestamp requestTime, String requestMsg,
			Timestamp responseCompleteTime, String responseResultMsg,
			long missionElapsedTime, long missionStatusId) {
		
		return null;
	}

	/**
	 * Update keyed by logId; does nothing, so no earlier ESB record is changed.
	 */
	@Override
	public void logESBUpdate(String logId, String proxyServiceId,
			String proxyServiceName, String requestClientIp,
			String requestServerIp, String requestUserId, Timestamp requestTime,
			String requestMsg, Timestamp responseCompleteTime,
			String responseResultMsg, long missionElapsedTime, long missionStatusId) {
	}

	/**
	 * Null for any topNum, userId and url.
	 */
	@Override
	public List<Map> getRelatedRecommendByResourceIdAndUserId(int topNum,
			String userId, String url) {
		
		return null;
	}

	/**
	 * Seven-argument lookup with a msg filter after the time bounds; returns null.
	 */
	@Override
	public List<IUserOperLog> getOperatorLogList(String userId,
			String operateType, String resourceType, String resourceId,
			String beginTime, String endTime, String msg) {

		return null;
	}

	/**
	 * Six-argument lookup whose first parameter is userName; returns null.
	 */
	@Override
	public List<IUserOperLog> getOperatorLogList(String userName,
			String operateType, String resourceType, String resourceId,
			String beginTime, String endTime) {

		return null;
	}

	/**
	 * Deleting by logId is a no-op and reports no failure, whether or not the id exists.
	 */
	@Override
	public void deleteOperatorLog(String logId) {
		
	}

	/**
	 * Delete by type, resource, user and time range; nothing is removed.
	 */
	@Override
	public void deleteOperatorLog(String operateType, String resourceType,
			String userId, String beginTime, String endTime) {

		
	}

	/**
	 * Null here means no last login time is known for any user.
	 */
	@Override
	public String getLastLoginTime(String userId) {

		return null;
	}

	/**
	 * Compact hit record of user, resource and client IP; ignored.
	 */
	@Override
	public void logHit(String userId, String resourceId, String resourceType,
			String userClientIP, String resourceName) {

		
	}

	/**
	 * Extended ESB record with SQL texts and timings; unlike the eleven-argument logESB it returns
	 * void, so it yields no id at all.
	 */
	@Override
	public void logESB(String proxyServiceId, String proxyServiceName,
			String requestClientIp, String requestServerIp,
			String requestUserId, Timestamp requestTime, String requestMsg,
			Timestamp responseCompleteTime, String responseResultMsg,
			long missionElapsedTime, long missionStatusId,
			long lsqlExchangePsqlTime, long psqlExecTime, String lsqlText,
			String psqlText, String logTypeValue, String logTypeDesc) {

		
	}

	/**
	 * Adds resourcePath to the fourteen-argument form with serverIp, clientIp, operResult and
	 * logLevel; empty.
	 */
	@Override
	public void log(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel,
			String resourcePath) {

	
	}

	/**
	 * Keeps serverIp but has no sessionId or clientIp; empty.
	 */
	@Override
	public void log(String operatorId, String operatorName, String serverIp,
			String operateType, String resourceType, String resourceId,
			String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel,
			String resourcePath) {

	
	}

	/**
	 * Hit record with resourcePath after resourceName; ignored.
	 */
	@Override
	public void logHit(String userId, String resourceId,
			String resourceType, String userClientIP, String resourceName,
			String resourcePath) {

		
	}

	/**
	 * Returns null instead of a map of counts for the given time range.
	 */
	@Override
	public Map<String, String> getHitCountList(int resourceType, String beginTime,
			String endTime) {

		return null;
	}

	/**
	 * Null instead of a filtered id list, whatever idList holds, even when it is empty.
	 */
	@Override
	public List<String> getHitList(String userId,
			List<String> idList, int resourceType) {

		return null;
	}

	/**
	 * logBankFor4A with resourcePath appended; nothing is recorded.
	 */
	@Override
	public void logBankFor4A(String sessionId, String operatorId, String operatorName,
			String serverIp, String clientIp, String operateType, String resourceType,
			String resourceId, String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel,
			String bankApprove, String bankFlag, String resourcePath) {

	}

	/**
	 * getHitList overload taking begin and end times; also returns null.
	 */
	@Override
	public List<Map<String, String>> getHitList(int resourceType, String beginTime,
			String endTime) {
		return null;
	}

	
}

/*
 * Turns each logging call into one colon-separated text record and hands it to the LogClient
 * singleton; a few hit-statistics queries are passed straight to LogDetail. Every record method
 * runs in two phases. First it gets a time string from ClientTools and checks the required
 * arguments in a fixed order. Then it serializes the fields with ObjectMapperUtil and wraps the
 * result in a type tag, the first eight characters of the time and InitClient.APP_ID. A failed
 * check throws NullPointerException inside a try in the same method, where it is logged, so
 * argument problems show up only in the log and never reach the caller. Shared state is only read:
 * InitClient's application id, name and server address, and LogClient's current link count, which
 * decides whether an IMPORT prefix is added.
 */
package com.ralsarex.bi3.loggingComponent.client.imp;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.LogClient;
import com.ralsarex.bi3.loggingComponent.client.adaptor.AbstractLogService;
import com.ralsarex.bi3.loggingComponent.client.bean.LogBean;
import com.ralsarex.bi3.loggingComponent.client.work.ClientTools;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;
import com.ralsarex.bi3.loggingComponent.client.work.LogDetail;
import com.ralsarex.bi3.loggingComponent.util.ObjectMapperUtil;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 日志服务接口实现
 */
public class LogService extends AbstractLogService {

	/**
	 * Shared log4j logger that receives every rejected-argument message and every build error from
	 * the record methods below; printStackTrace also writes each stack trace to standard error.
	 */
	protected static final Logger LOG = Logger
			.getLogger(LogService.class);

	/**
	 * （含格式校验）用户登录记录日志接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param resourceType
	 *            资源类型
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void login(String sessionId, String operatorId,
			String operatorName, String resourceType,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress) {
		// The login time comes from ClientTools.getToday(), not from the caller. It is declared
		// outside the try so the build phase can reuse it once the checks pass.
		String today = null;
		// Each check throws NullPointerException only as a signal. The catch below turns any of
		// them, or any exception thrown by getToday itself, into a log entry and an early return,
		// so the caller never sees it.
		try {
			today = ClientTools.getInstance().getToday();
			// Checks run in this order and stop at the first failure, so each call logs one
			// message at most. Values made only of whitespace count as empty because each one is
			// trimmed before it is compared with the empty string.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("资源类型::为空或null，请检查！");
			} else if (operationResult == null) {
				// Enum arguments have no text to trim, so only null is rejected. Their getValue()
				// is later called without a guard, and this check is what keeps that call from
				// failing.
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The logged text is the exception's toString, so it carries the exception class and
			// the field label of the first check that failed.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// Returning here means an invalid login sends nothing at all.
			return;
		}
		// A new buffer is made for each call, so no record text is shared between calls or
		// threads.
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Login records use fixed values: operation type and resource id are LOGIN, and the
			// message is the login word followed by InitClient.APP_NAME. The operator id fills two
			// positions in a row. Both data maps are null because a login has no before/after
			// data, and path, header and the trailing extension slots are empty strings. The
			// current thread's toString, which includes its name, is recorded too.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, "LOGIN", InitClient.APP_ID,
							InitClient.APP_NAME, "LOGIN", "登录",
							resourceType, "", "登录" + InitClient.APP_NAME + "！",
							operationResult.getValue(), logLevel.getValue(), "",
							clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), "", "", "", "", "", "", "", "");
			// Only a link count of exactly 30 adds the IMPORT: prefix; 29, 31 or any other value
			// leaves it off. The count is read again from the LogClient singleton for each record.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Login records carry the two-part tag LOGIN:H: ahead of the date part. With a link
			// count of 30 the finished text is IMPORT:LOGIN:H:, then the first eight characters of
			// today, a colon, the serialized info, a colon and InitClient.APP_ID. substring(0, 8)
			// needs a time string of at least eight characters; a shorter one throws
			// StringIndexOutOfBoundsException, which the catch below handles.
			logBuffer.append("LOGIN").append(
					":")
					.append("H").append(
							":").append(
							today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Errors from serialization or from building the string are logged without the
			// argument-check prefix, which tells them apart from rejected arguments in the log.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// The whole record leaves as one string through LogClient.send; how it travels from there
		// is LogClient's concern.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）用户退出记录日志接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param resourceType
	 *            资源类型
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logout(String sessionId, String operatorId,
			String operatorName, String resourceType,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress) {
		// Logout matches login field for field. Only the fixed operation type, resource id, names
		// and tag change from the login values to the logout values.
		String today = null;
		try {
			// getToday supplies the time here as well; this overload has no parameter for a
			// caller-chosen time.
			today = ClientTools.getInstance().getToday();
			// Same eight checks in the same order as login; the first null or blank value decides
			// the single message that is logged.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("资源类型::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid logout is dropped after logging, before any record text is built.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Operation type and resource id are LOGOUT, and the resource name and message use the
			// logout word, with InitClient.APP_NAME added to the message. Both maps are null and
			// the extension slots are empty strings, the same layout login uses, so both records
			// fill the same argument positions.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, "LOGOUT", InitClient.APP_ID,
							InitClient.APP_NAME, "LOGOUT", "登出",
							resourceType, "", "登出" + InitClient.APP_NAME + "！",
							operationResult.getValue(), logLevel.getValue(), "",
							clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), "", "", "", "", "", "", "", "");
			// Same link-count rule as every other record: the IMPORT: prefix is added only at
			// exactly 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Tag LOGOUT:H:, so without the prefix a logout reads LOGOUT:H:, eight time
			// characters, a colon, the info, a colon and InitClient.APP_ID.
			logBuffer.append("LOGOUT").append(
					":")
					.append("H").append(
							":").append(
							today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged here with only the exception text.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through the same LogClient singleton as every other record.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）按日志对象记录操作日志的接口
	 * 
	 * @param logBean
	 *            日志信息；应用id和应用名称都有值时使用其值，否则使用本应用的
	 */
	@Override
	public void log(LogBean logBean) {
		// The time and the check flag both come from the bean and go through
		// ClientTools.getOperTime, the same helper the explicit-time overloads use.
		String today = null;
		try {
			// A null logBean fails right here, with a NullPointerException from
			// logBean.getOperTime(). The same handler as the field checks catches it, so a null
			// bean is logged and ignored.
			today = ClientTools.getInstance().getOperTime(
					logBean.getOperTime(), logBean.isCheck());
			// Eleven checks in order: time, session, user id, user name, operation type, resource
			// id, resource type, message, result, level and client address. Resource name, path,
			// header, maps, app fields, extension id, common id and back fields are not checked
			// and are passed on as given.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (logBean.getSessionId() == null || "".equals(logBean.getSessionId().trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (logBean.getUserId() == null || "".equals(logBean.getUserId().trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (logBean.getUserName() == null || "".equals(logBean.getUserName().trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (logBean.getOperType() == null || "".equals(logBean.getOperType().trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (logBean.getResourceId() == null || "".equals(logBean.getResourceId().trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (logBean.getResourceType() == null || "".equals(logBean.getResourceType().trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (logBean.getMsg() == null || "".equals(logBean.getMsg().trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (logBean.getOperationResult() == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logBean.getLogLevel() == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (logBean.getClientAddress() == null || "".equals(logBean.getClientAddress().trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// Nothing is sent when a required bean field is missing.
			return;
		}
		// The caller's application identity is used only when both id and name are non-blank. If
		// either is missing, both fall back to InitClient, so a caller's id is never paired with
		// the local name. For example, appId set with a blank appName records InitClient.APP_ID
		// and InitClient.APP_NAME.
		boolean appFlag = (logBean.getAppId() != null && !"".equals(logBean.getAppId().trim())
				&& logBean.getAppName() != null && !"".equals(logBean.getAppName().trim()));
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Every bean field goes to its own slot, including the common id and the six back
			// fields, which the parameter overloads fill with empty strings. The user id fills two
			// slots in a row, as it does in the other full-signature overloads.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, logBean.getSessionId(),
							logBean.getUserId(), logBean.getUserId(),
							logBean.getUserName(), logBean.getOperType(),
							appFlag ? logBean.getAppId() : InitClient.APP_ID,
							appFlag ? logBean.getAppName() : InitClient.APP_NAME,
							logBean.getResourceId(), logBean.getResourceName(),
							logBean.getResourceType(), logBean.getResourcePath(),
							logBean.getMsg(), logBean.getOperationResult().getValue(),
							logBean.getLogLevel().getValue(), logBean.getTabHeader(),
							logBean.getClientAddress(), InitClient.SERVERIP,
							logBean.getOldMap(), logBean.getNewMap(),
							Thread.currentThread().toString(), logBean.getExtResourceId(),
							logBean.getCommonId(), logBean.getBackField1(),
							logBean.getBackField2(), logBean.getBackField3(),
							logBean.getBackField4(), logBean.getBackField5(),
							logBean.getBackField6());
			// The IMPORT: prefix rule is unchanged: it is added only when LogClient reports
			// exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Operation records use the single tag O:. The trailing id is always
			// InitClient.APP_ID, even when appFlag put the bean's app id into the serialized info.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			LOG.error(e.toString());
			e.printStackTrace();
			// This return ends the call after a build error, so the send below runs only with a
			// finished record.
			return;
		}
		// Reached only after both the check phase and the build phase succeeded.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）按日志对象记录点击日志的接口
	 * 
	 * @param logBean
	 *            日志信息；应用id和应用名称都有值时使用其值，否则使用本应用的
	 */
	@Override
	public void logHit(LogBean logBean) {
		// Click records built from a bean share every step with log(LogBean); the only difference
		// in the output is the tag H: in place of O:.
		String today = null;
		try {
			// The bean's time and check flag are resolved by getOperTime. What that helper returns
			// for an empty or unchecked time is decided there; an empty result is rejected by the
			// first check below.
			today = ClientTools.getInstance().getOperTime(
					logBean.getOperTime(), logBean.isCheck());
			// The list and order of checks match log(LogBean), so a given bean passes or fails
			// both methods alike.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (logBean.getSessionId() == null || "".equals(logBean.getSessionId().trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (logBean.getUserId() == null || "".equals(logBean.getUserId().trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (logBean.getUserName() == null || "".equals(logBean.getUserName().trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (logBean.getOperType() == null || "".equals(logBean.getOperType().trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (logBean.getResourceId() == null || "".equals(logBean.getResourceId().trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (logBean.getResourceType() == null || "".equals(logBean.getResourceType().trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (logBean.getMsg() == null || "".equals(logBean.getMsg().trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (logBean.getOperationResult() == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logBean.getLogLevel() == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (logBean.getClientAddress() == null || "".equals(logBean.getClientAddress().trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid click bean is dropped, leaving only a log entry.
			return;
		}
		// App id and app name must both be non-blank to replace InitClient's identity. A name made
		// only of whitespace counts as blank because of trim().
		boolean appFlag = (logBean.getAppId() != null && !"".equals(logBean.getAppId().trim())
				&& logBean.getAppName() != null && !"".equals(logBean.getAppName().trim()));
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The old and new data maps come from the bean here, while the parameter click
			// overloads always pass null for both.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, logBean.getSessionId(),
							logBean.getUserId(), logBean.getUserId(),
							logBean.getUserName(), logBean.getOperType(),
							appFlag ? logBean.getAppId() : InitClient.APP_ID,
							appFlag ? logBean.getAppName() : InitClient.APP_NAME,
							logBean.getResourceId(), logBean.getResourceName(),
							logBean.getResourceType(), logBean.getResourcePath(),
							logBean.getMsg(), logBean.getOperationResult().getValue(),
							logBean.getLogLevel().getValue(), logBean.getTabHeader(),
							logBean.getClientAddress(), InitClient.SERVERIP,
							logBean.getOldMap(), logBean.getNewMap(),
							Thread.currentThread().toString(), logBean.getExtResourceId(),
							logBean.getCommonId(), logBean.getBackField1(),
							logBean.getBackField2(), logBean.getBackField3(),
							logBean.getBackField4(), logBean.getBackField5(),
							logBean.getBackField6());
			// The prefix is decided for each record, so two records sent one after the other can
			// differ if the link count changes in between.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Click tag H:, giving H:, the first eight characters of the time, a colon, the info,
			// a colon and InitClient.APP_ID.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors for the click record are logged here.
			LOG.error(e.toString());
			e.printStackTrace();
			// Returning here keeps a failed click record from reaching send.
			return;
		}
		// Sends the finished click record.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录操作日志的接口（带表头）
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param tabHeader
	 *            表头
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String extResourceId, String resourceType,
			String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String tabHeader, String clientAddress,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Together with its explicit-time twin and the bean overload, this is the only operation
		// path where a table header reaches the record; the other operation overloads pass an
		// empty string in that slot.
		String today = null;
		try {
			// getToday stamps the record with the moment this method runs.
			today = ClientTools.getInstance().getToday();
			// Eleven required values in a fixed order. resourceName, extResourceId, resourcePath,
			// tabHeader and both maps are not checked at all.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field's label is logged, and later fields are never examined.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A failed check ends the call before anything is built.
			return;
		}
		// New buffer for this call only.
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The slot order differs from the parameter list: resourceType comes after
			// resourceName, and extResourceId moves near the end, after the thread name. The seven
			// slots after it are empty strings.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							tabHeader, clientAddress, InitClient.SERVERIP, oldMap,
							newMap, Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: appears only at a link count of exactly 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Operation tag O:. Without the prefix the record is O:, eight time characters, a
			// colon, the info, a colon and InitClient.APP_ID.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures, such as a time shorter than eight characters, are logged here.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// LogClient is looked up again here rather than kept from the link-count check, so each
		// use reads the singleton afresh.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录操作日志的接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String extResourceId, String resourceType,
			String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Same as the table-header overload, except that the header slot gets an empty string.
		String today = null;
		try {
			// Current time from getToday, as in the other overloads without a time parameter.
			today = ClientTools.getInstance().getToday();
			// The required fields and their order are the same as in the table-header overload;
			// only the optional tabHeader parameter is gone.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::不为空或null");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call leaves after logging.
			return;
		}
		// New buffer for each call.
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The empty string in slot sixteen is where the header would go. The old and new maps
			// are passed as given for the before/after data.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, oldMap, newMap,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// The prefix depends on the current link count, which must be exactly 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The O: tag marks this as an operation record.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Errors here are logged without the argument prefix.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// The record is handed to LogClient for delivery.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录操作日志的接口，模块类型固定为KEY_OWN
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String extResourceId, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Operation log without a resource-type parameter: the type slot always holds the literal
		// KEY_OWN.
		String today = null;
		try {
			// getToday supplies the time.
			today = ClientTools.getInstance().getToday();
			// Ten checks. Resource type is left out because the method supplies it; resourceName,
			// extResourceId, resourcePath and both maps stay optional.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// Only the first missing value is named in the log.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// The call stops here on the first missing value.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// KEY_OWN goes into slot eleven, which the other overloads fill with resourceType; the
			// header slot is empty.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							"KEY_OWN", resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, oldMap, newMap,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Same exact-30 IMPORT rule.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// O: tag, the first eight time characters, the info, then InitClient.APP_ID.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Passed to LogClient for sending.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录操作日志的接口，应用id和应用名称都有值时使用其值，否则使用本应用的
	 * 
	 * @param appId
	 *            应用id
	 * @param appName
	 *            应用名称
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(String appId, String appName, String sessionId,
			String operatorId, String operatorName, String operaterType,
			String resourceId, String resourceName, String extResourceId,
			String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Operation log that can record another application's identity inside the serialized info.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// appId and appName are not among the required checks; blank values just select
			// InitClient's identity later.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::不为空或null");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The log names the first failing field only.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// Invalid arguments end the call.
			return;
		}
		// Both must be non-blank, or else InitClient.APP_ID and APP_NAME are both used. For
		// example, appId filled with appName null gives the local id and the local name.
		boolean appFlag = (appId != null && !"".equals(appId.trim())
				&& appName != null && !"".equals(appName.trim()));
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The chosen id and name fill slots seven and eight, the header slot is empty, and
			// extResourceId follows the thread name.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, operaterType, appFlag ? appId
									: InitClient.APP_ID,
							appFlag ? appName : InitClient.APP_NAME,
							resourceId, resourceName, resourceType,
							resourcePath, msg, operationResult.getValue(),
							logLevel.getValue(), "", clientAddress,
							InitClient.SERVERIP, oldMap, newMap, Thread
									.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: prefix only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The trailing id is InitClient.APP_ID even when a caller's appId went into the info,
			// so the wrapper always names the sending application.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// One send per call.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录点击日志的接口（带表头）
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param tabHeader
	 *            表头
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String tabHeader, String clientAddress) {
		// Click log with a table header. It records no before/after data and passes null for both
		// maps.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// Eleven required values in the same order as the operation overloads, with user id
			// and user name where operator id and name stand there.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The logged text names the first field that failed.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid click leaves after logging.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// userId fills two slots and tabHeader goes to slot sixteen. Both map slots are null,
			// and seven empty extension slots follow extResourceId.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, userId, userId, userName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType,
							resourcePath, msg, operationResult.getValue(),
							logLevel.getValue(), tabHeader, clientAddress,
							InitClient.SERVERIP, null, null, Thread.currentThread()
									.toString(), extResourceId, "", "", "", "", "", "", "");
			// Exactly 30 links adds IMPORT:.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The H: tag marks a click record.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录点击日志的接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress) {
		// Click log without a header: the same as the header version except that slot sixteen is
		// an empty string.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// Same eleven checks in the same order as the header click overload.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// Only the first failing field is reported.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call returns after logging.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The maps are null because click records built from parameters carry no before/after
			// data.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, userId, userId, userName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType,
							resourcePath, msg, operationResult.getValue(),
							logLevel.getValue(), "", clientAddress,
							InitClient.SERVERIP, null, null, Thread.currentThread()
									.toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: only at a link count of 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: tag, eight time characters, the info, then InitClient.APP_ID.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Record handed to LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录点击日志的接口，模块类型固定为KEY_OWN
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress) {
		// Click log whose resource type is always KEY_OWN.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// Ten checks; there is no resource-type argument to check.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid click is dropped.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// KEY_OWN fills the type slot, the header is empty and both maps are null.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, userId, userId, userName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName,
							"KEY_OWN", resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Same exact-30 prefix rule.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// Click tag H: with the first eight time characters.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）记录点击日志的接口，应用id和应用名称都有值时使用其值，否则使用本应用的
	 * 
	 * @param appId
	 *            应用id
	 * @param appName
	 *            应用名称
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(String appId, String appName, String sessionId,
			String userId, String userName, String operaterType,
			String resourceId, String resourceName, String extResourceId,
			String resourceType, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress) {
		// Click log that can carry a caller-named application inside the info.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// appId and appName are optional and are not checked here.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A failed check ends the call.
			return;
		}
		// Both must be non-blank, or both fall back to InitClient's values; a whitespace-only
		// value counts as blank.
		boolean appFlag = (appId != null && !"".equals(appId.trim())
				&& appName != null && !"".equals(appName.trim()));
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The chosen id and name fill slots seven and eight, and both maps are null as in
			// every parameter click overload.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, userId, userId, userName,
							operaterType, appFlag ? appId
									: InitClient.APP_ID,
							appFlag ? appName : InitClient.APP_NAME,
							resourceId, resourceName, resourceType,
							resourcePath, msg, operationResult.getValue(),
							logLevel.getValue(), "", clientAddress,
							InitClient.SERVERIP, null, null, Thread
									.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: prefix at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The outer wrapper still ends with InitClient.APP_ID, whatever id went into the info.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// One send per call.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）带扩展字段记录操作日志的接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param resourceType
	 *            模块类型
	 * @param clientAddr
	 *            客户端地址
	 * @param filedExtends
	 *            其他业务信息
	 */
	@Override
	public void log(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr,
			Map<String, String> filedExtends) {
		// Extended-field operation log. It uses a shorter logMapToString overload that takes a map
		// of extra string fields in place of message, result, level, path and the before/after
		// maps.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// Nine checks. resourceName is required here, unlike in the main operation overloads,
			// and there is no message, result or level to check.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceName == null || "".equals(resourceName.trim())) {
				throw new NullPointerException("模块名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (clientAddr == null || "".equals(clientAddr.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The log names the first field that failed.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid call returns before the mapper is reached.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// The operator id appears only once in this overload, and the thread name is the last
			// argument. filedExtends is not checked, so a null map reaches the mapper as it is.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType, clientAddr,
							InitClient.SERVERIP, filedExtends, Thread
									.currentThread().toString());
			// IMPORT: only at a link count of exactly 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// O: tag, so the wrapper is the same as for the full operation overloads.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （含格式校验）带扩展字段记录点击日志的接口
	 * 
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param resourceType
	 *            模块类型
	 * @param clientAddr
	 *            客户端地址
	 * @param filedExtends
	 *            其他业务信息
	 */
	@Override
	public void logHit(String sessionId, String operatorId,
			String operatorName, String operaterType, String resourceId,
			String resourceName, String resourceType, String clientAddr,
			Map<String, String> filedExtends) {
		// Extended-field click log: the same checks and mapper call as the extended operation log,
		// with the tag H:.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// Nine checks, with resourceName required; filedExtends is never checked.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceName == null || "".equals(resourceName.trim())) {
				throw new NullPointerException("模块名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (clientAddr == null || "".equals(clientAddr.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field is named in the log.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call leaves here.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Same short mapper overload; the extra fields map is passed as given.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType, clientAddr,
							InitClient.SERVERIP, filedExtends, Thread
									.currentThread().toString());
			// Prefix only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: marks the record as a click.
			logBuffer.append("H").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录操作日志的接口（带表头）
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param tabHeader
	 *            表头
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(boolean isCheck, String operateTime,
			String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String tabHeader, String clientAddress,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Explicit-time variant. The caller's operateTime and isCheck go through
		// ClientTools.getOperTime instead of getToday, and the result both stamps the info and
		// gives the eight date characters of the wrapper.
		String operTime = null;
		try {
			// Whatever getOperTime returns is used as it is; a null or blank result fails the
			// first check below.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// The other ten checks match the current-time table-header overload.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The logged text names the first failing field.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A failed check ends the call.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Same slot layout as the current-time header overload, with operTime in the first
			// slot.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							tabHeader, clientAddress, InitClient.SERVERIP, oldMap,
							newMap, Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The date part comes from operTime, so a record for another time carries that time's
			// leading characters, not today's.
			logBuffer.append("O").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors, including an operTime shorter than eight characters, are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录操作日志的接口
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(boolean isCheck, String operateTime,
			String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Explicit-time operation log without a header; the header slot gets an empty string.
		String operTime = null;
		try {
			// The caller's time and check flag are resolved by getOperTime.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Same checks and order as the explicit-time header overload.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::不为空或null");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// Only the first failing field is named.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call returns here.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// operTime takes the first slot, and the old and new maps are passed as given.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, oldMap, newMap,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Prefix rule unchanged: exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// The wrapper's date part is the first eight characters of operTime.
			logBuffer.append("O").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录操作日志的接口，模块类型固定为KEY_OWN
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 * @param oldMap
	 *            操作前数据信息
	 * @param newMap
	 *            操作后数据信息
	 */
	@Override
	public void log(boolean isCheck, String operateTime,
			String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress, Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap) {
		// Explicit-time operation log whose resource type is always KEY_OWN.
		String operTime = null;
		try {
			// Time resolved from the caller's value by getOperTime.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Ten checks; there is no resource type to check because KEY_OWN is supplied below.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The log names the first failing field.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid call is dropped.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// KEY_OWN fills the type slot and the header slot is empty.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, operatorId, operatorId,
							operatorName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							"KEY_OWN", resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, oldMap, newMap,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// IMPORT: only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// O: tag followed by the first eight characters of operTime.
			logBuffer.append("O").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录点击日志的接口（带表头）
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param tabHeader
	 *            表头
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(boolean isCheck, String operateTime,
			String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String tabHeader, String clientAddress) {
		// Explicit-time click log with a header; both map slots are null.
		String operTime = null;
		try {
			// The caller's time goes through getOperTime with the isCheck flag.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Eleven checks in the usual click order.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field is reported.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected click returns here.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// tabHeader fills slot sixteen and operTime slot one.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, userId, userId,
							userName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							tabHeader, clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Prefix only at a link count of 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: tag with the first eight characters of operTime.
			logBuffer.append("H").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录点击日志的接口
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourceType
	 *            模块类型
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(boolean isCheck, String operateTime,
			String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourceType, String resourcePath,
			String msg, OperResultEnum operationResult,
			LogLevelEnum logLevel, String clientAddress) {
		// Explicit-time click log without a header.
		String operTime = null;
		try {
			// Time from getOperTime with the caller's flag.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Same eleven checks as the header version.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// Only the first failing field is named.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid call returns.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Empty header, null maps and operTime first.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, userId, userId,
							userName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							resourceType, resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Exactly 30 links adds IMPORT:.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: tag with the operTime date part.
			logBuffer.append("H").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）记录点击日志的接口，模块类型固定为KEY_OWN
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param userId
	 *            操作者ID
	 * @param userName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param extResourceId
	 *            扩展资源id
	 * @param resourcePath
	 *            模块路径
	 * @param msg
	 *            操作内容
	 * @param operationResult
	 *            操作结果，请参考{@link OperResultEnum}
	 * @param logLevel
	 *            日志等级，请参考{@link LogLevelEnum}
	 * @param clientAddress
	 *            客户端地址
	 */
	@Override
	public void logHit(boolean isCheck, String operateTime,
			String sessionId, String userId, String userName,
			String operaterType, String resourceId, String resourceName,
			String extResourceId, String resourcePath, String msg,
			OperResultEnum operationResult, LogLevelEnum logLevel,
			String clientAddress) {
		// Explicit-time click log with the fixed type KEY_OWN.
		String operTime = null;
		try {
			// Time resolved by getOperTime.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Ten checks, with no resource-type argument.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (userId == null || "".equals(userId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (userName == null || "".equals(userName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operationResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			} else if (clientAddress == null || "".equals(clientAddress.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field is logged.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call returns.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// KEY_OWN in the type slot, an empty header and null maps.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, userId, userId,
							userName, operaterType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId, resourceName,
							"KEY_OWN", resourcePath, msg,
							operationResult.getValue(), logLevel.getValue(),
							"", clientAddress, InitClient.SERVERIP, null, null,
							Thread.currentThread().toString(), extResourceId, "", "", "", "", "", "", "");
			// Prefix only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: tag with the first eight characters of operTime.
			logBuffer.append("H").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）带扩展字段记录操作日志的接口
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param resourceType
	 *            模块类型
	 * @param clientAddr
	 *            客户端地址
	 * @param filedExtends
	 *            其他业务信息
	 */
	@Override
	public void log(boolean isCheck, String operateTime,
			String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName,
			String resourceType, String clientAddr,
			Map<String, String> filedExtends) {
		// Explicit-time extended-field operation log, using the short mapper overload with the
		// extra fields map.
		String operTime = null;
		try {
			// The caller's time goes through getOperTime.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Nine checks with resourceName required; filedExtends is not checked.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceName == null || "".equals(resourceName.trim())) {
				throw new NullPointerException("模块名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (clientAddr == null || "".equals(clientAddr.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field is named in the log.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// An invalid call returns.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// operTime replaces getToday's value, and the rest of the arguments match the
			// current-time extended overload.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, operatorId, operatorName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType, clientAddr,
							InitClient.SERVERIP, filedExtends, Thread
									.currentThread().toString());
			// IMPORT: only at a link count of 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// O: tag with the operTime date part.
			logBuffer.append("O").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build failures are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * （指定时间）（含格式校验）带扩展字段记录点击日志的接口
	 * 
	 * @param isCheck
	 *            是否校验时间
	 * @param operateTime
	 *            操作时间
	 * @param sessionId
	 *            会话ID
	 * @param operatorId
	 *            操作者ID
	 * @param operatorName
	 *            操作者名称
	 * @param operaterType
	 *            操作类型
	 * @param resourceId
	 *            模块编码
	 * @param resourceName
	 *            模块名称
	 * @param resourceType
	 *            模块类型
	 * @param clientAddr
	 *            客户端地址
	 * @param filedExtends
	 *            其他业务信息
	 */
	@Override
	public void logHit(boolean isCheck, String operateTime,
			String sessionId, String operatorId, String operatorName,
			String operaterType, String resourceId, String resourceName,
			String resourceType, String clientAddr,
			Map<String, String> filedExtends) {
		// Explicit-time extended-field click log; the same as the operation version except for the
		// tag H:.
		String operTime = null;
		try {
			// Time from getOperTime with the caller's flag.
			operTime = ClientTools.getInstance().getOperTime(operateTime,
					isCheck);
			// Nine checks; resourceName is required.
			if (operTime == null || "".equals(operTime.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (operaterType == null || "".equals(operaterType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceName == null || "".equals(resourceName.trim())) {
				throw new NullPointerException("模块名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (clientAddr == null || "".equals(clientAddr.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			}
		} catch (Exception e) {
			// Only the first failing field is reported.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call returns.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// Same short mapper call as the extended operation log.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(operTime, sessionId, operatorId, operatorName,
							operaterType, InitClient.APP_ID, InitClient.APP_NAME,
							resourceId, resourceName, resourceType, clientAddr,
							InitClient.SERVERIP, filedExtends, Thread
									.currentThread().toString());
			// Prefix only at exactly 30 links.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// H: tag with the first eight characters of operTime.
			logBuffer.append("H").append(":")
					.append(operTime.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}

	/**
	 * 查询模块点击热点
	 * 
	 * @param userId
	 *            操作者ID
	 * @param idList
	 *            菜单集合
	 * @param resourceType
	 *            资源类型
	 * @return 查询结果
	 */
	@Override
	public List<String> getHitList(String userId, List<String> idList,
			int resourceType) {
		// Passed straight to the LogDetail singleton with no argument checks here, so LogDetail
		// decides how a null or empty idList is treated.
		return LogDetail.getInstance().getHitList(userId, idList, resourceType);
	}

	/**
	 * 按日期获取点击热点
	 * 
	 * @param resourceType
	 *            资源类型
	 * @param dateType
	 *            日期类型
	 * @param dateList
	 *            日期集合
	 * @return 查询结果
	 */
	@Override
	public List<Map<String, String>> getHitList(int resourceType,
			String dateType, List<String> dateList) {
		// Passed to LogDetail with resource type, date type and date list; the query itself is
		// LogDetail's.
		return LogDetail.getInstance().getHitList(resourceType, dateType, dateList);
	}

	/**
	 * 获取点击热点
	 * 
	 * @param resourceType
	 *            资源类型
	 * @return 查询结果
	 */
	@Override
	public List<Map<String, String>> getHitList(int resourceType) {
		// Passed to LogDetail with only the resource type.
		return LogDetail.getInstance().getHitList(resourceType);
	}

	/**
	 * 取菜单项点击日志条数
	 * 
	 * @param userId
	 *            操作者ID
	 * @param resourceType
	 *            资源类型
	 * @param resourceId
	 *            资源ID
	 * @param dateType
	 *            日期类型
	 * @param date
	 *            日期
	 * @return 日志条数
	 * @throws Exception
	 */
	@Override
	public Map<String, Long> getMenuOperLogCount(String userId,
			String resourceType, String resourceId, String dateType, String date)
			throws Exception {
		// Passed to LogDetail; any exception it throws reaches the caller, unlike the record
		// methods, which log theirs.
		return LogDetail.getInstance().getMenuOperLogCount(userId, resourceType,
				resourceId, dateType, date);
	}

	/**
	 * 获取菜单点击情况
	 * 
	 * @param startTime
	 *            开始时间
	 * @return 查询结果
	 * @throws Exception
	 */
	@Override
	public Map<String, String> getMenuHited(String startTime) throws Exception {
		// Exceptions from LogDetail.getMenuHited pass straight to the caller.
		return LogDetail.getInstance().getMenuHited(startTime);
	}

	/**
	 * 记录操作日志的接口，可指定服务器地址
	 *
	 * @param sessionId 会话ID
	 * @param operatorId 操作者ID
	 * @param operatorName 操作者名称
	 * @param serverIp 操作服务器地址，为空时使用本机地址
	 * @param clientIp 客户端地址
	 * @param operateType 操作类型
	 * @param resourceType 模块类型
	 * @param resourceId 模块编码
	 * @param resourceName 模块名称
	 * @param msg 操作内容
	 * @param oldMap 操作前数据信息
	 * @param newMap 操作后数据信息
	 * @param operResult	操作结果，请参考{@link OperResultEnum}
	 * @param logLevel	日志等级，请参考{@link LogLevelEnum}
	 */
	@Override
	public void log(String sessionId, String operatorId,
			String operatorName, String serverIp, String clientIp,
			String operateType, String resourceType, String resourceId,
			String resourceName, String msg,
			Map<String, Map<String, String>> oldMap,
			Map<String, Map<String, String>> newMap,
			OperResultEnum operResult, LogLevelEnum logLevel) {
		// Operation log where the caller may name the server address; it is the only overload
		// whose server slot is not always InitClient.SERVERIP.
		String today = null;
		try {
			// Time from getToday.
			today = ClientTools.getInstance().getToday();
			// The check order differs from the other operation overloads: client address comes
			// fourth, ahead of operation type, and resource name is required. serverIp is never
			// checked because a blank value has a fallback.
			if (today == null || "".equals(today.trim())) {
				throw new NullPointerException("操作时间::为空或null，请检查！");
			} else if (sessionId == null || "".equals(sessionId.trim())) {
				throw new NullPointerException("SESSIONID::为空或null，请检查！");
			} else if (operatorId == null || "".equals(operatorId.trim())) {
				throw new NullPointerException("操作者ID::为空或null，请检查！");
			} else if (operatorName == null || "".equals(operatorName.trim())) {
				throw new NullPointerException("操作者名称::为空或null，请检查！");
			} else if (clientIp == null || "".equals(clientIp.trim())) {
				throw new NullPointerException("客户端地址::为空或null，请检查！");
			} else if (operateType == null || "".equals(operateType.trim())) {
				throw new NullPointerException("操作类型::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("操作名称::为空或null，请检查！");
			} else if (resourceId == null || "".equals(resourceId.trim())) {
				throw new NullPointerException("模块编码::为空或null，请检查！");
			} else if (resourceName == null || "".equals(resourceName.trim())) {
				throw new NullPointerException("模块名称::为空或null，请检查！");
			} else if (resourceType == null || "".equals(resourceType.trim())) {
				throw new NullPointerException("模块类型::为空或null，请检查！");
			} else if (msg == null || "".equals(msg.trim())) {
				throw new NullPointerException("操作内容::为空或null，请检查！");
			} else if (operResult == null) {
				throw new NullPointerException("操作结果::为空或null，请检查！");
			} else if (logLevel == null) {
				throw new NullPointerException("日志等级::为空或null，请检查！");
			}
		} catch (Exception e) {
			// The first failing field is named in the log.
			LOG.error("日志接口传入的参数不符合要求：" + e.toString());
			e.printStackTrace();
			// A rejected call returns before anything is built.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		try {
			// A null or blank serverIp is replaced by InitClient.SERVERIP, so "  " records the
			// local server address. Resource path and header are empty strings, as are the eight
			// slots from the extension id onward.
			String logInfo = ObjectMapperUtil.getInstance()
					.logMapToString(today, sessionId, operatorId, operatorId,
							operatorName, operateType, InitClient.APP_ID,
							InitClient.APP_NAME, resourceId,
							resourceName, resourceType, "", msg,
							operResult.getValue(),
							logLevel.getValue(), "",
							clientIp, (serverIp != null && !"".equals(serverIp.trim()) ? serverIp : InitClient.SERVERIP), 
							oldMap, newMap,
							Thread.currentThread().toString(), "", "", "", "", "", "", "", "");
			// IMPORT: only at a link count of exactly 30.
			if (LogClient.getInstance().getLinkCount() == 30) {
				logBuffer.append("IMPORT").append(
						":");
			}
			// O: tag, the first eight characters of today, the info, then InitClient.APP_ID.
			logBuffer.append("O").append(":")
					.append(today.substring(0, 8)).append(
							":").append(logInfo)
					.append(":").append(
							InitClient.APP_ID);
		} catch (Exception e) {
			// Build errors are logged.
			LOG.error(e.toString());
			e.printStackTrace();
		}
		// Sent through LogClient.
		LogClient.getInstance().send(logBuffer.toString());
	}
}

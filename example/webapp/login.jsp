<%@ page contentType="text/html; charset=UTF-8" import="com.jalnovia.biframe.privilege.IUser,com.jalnovia.biframe.privilege.IUserSession,com.jalnovia.biframe.log.impl.LogLevelEnum,com.jalnovia.biframe.log.impl.OperResultEnum,com.ralsarex.bi3.loggingComponent.client.imp.LogService" %>
<%!
	/** The platform's part in this example, and no more: the logged-in user kept in the HTTP session. */
	public static class ExampleUserSession implements IUserSession, java.io.Serializable {
		private final String sessionId, userId, clientIp;

		public ExampleUserSession(String sessionId, String userId, String clientIp) {
			this.sessionId = sessionId;
			this.userId = userId;
			this.clientIp = clientIp;
		}
		public IUser getUser() { return null; }
		public String getSessionID() { return sessionId; }
		public String getClientIP() { return clientIp; }
		public String getUserID() { return userId; }
		public String getUserName() { return userId; }
		public String getUserCityID() { return null; }
		public String getOAUserID() { return null; }
		public String getGroupId() { return null; }
	}
%>
<%
	String user = request.getParameter("user");
	if (user != null && user.trim().length() > 0) {
		session.setAttribute(IUserSession.ASIA_SESSION_NAME, new ExampleUserSession(session.getId(), user.trim(), request.getRemoteAddr()));
		new LogService().login(session.getId(), user.trim(), user.trim(), "1", OperResultEnum.Success, LogLevelEnum.Low, request.getRemoteAddr());
		response.sendRedirect("report.jsp");
		return;
	}
%>
<html><body>
<h1>Log in</h1>
<form method="post"><input name="user"> <button>Log in</button></form>
</body></html>

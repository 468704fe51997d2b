<%@ page contentType="text/html; charset=UTF-8" import="com.jalnovia.biframe.privilege.IUserSession" %>
<% IUserSession user = (IUserSession) session.getAttribute(IUserSession.ASIA_SESSION_NAME); %>
<html><body>
<h1>Example report</h1>
<p>A page registered in lkg_func: HitrateFilter logged a hit for <%= user == null ? "nobody" : user.getUserName() %>.</p>
<p><a href="login.jsp">Log in as someone else</a></p>
</body></html>

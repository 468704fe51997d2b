/*
 * Servlet filter that sets the request character encoding from its init parameters, then logs a
 * click hit through a new LogService when HitrateFilterTools maps the servlet path to a FuncBean.
 * The encoding step runs before the servlet path and session are read. A hit is logged only when
 * the HTTP session holds an IUserSession under IUserSession.ASIA_SESSION_NAME. Unless logging
 * throws, each request is passed down the chain once, whether or not a hit was recorded.
 */
package com.ralsarex.bi3.loggingComponent.client;

import com.jalnovia.biframe.log.impl.ILogService;
import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.jalnovia.biframe.privilege.IUserSession;
import com.ralsarex.bi3.loggingComponent.client.bean.FuncBean;
import com.ralsarex.bi3.loggingComponent.client.imp.LogService;
import com.ralsarex.bi3.loggingComponent.client.work.HitrateFilterTools;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 设置请求编码并记录功能模块点击日志的过滤器
 */
public class HitrateFilter implements Filter {
	
	/**
	 * Charset for ordinary requests; when null, no default charset is applied.
	 */
	protected String encoding     = null;
    /**
     * Charset used when the request carries an "ajax-encoding" header; only the header's presence
     * is checked, not its value.
     */
    protected String ajaxEncoding = null;
    protected FilterConfig   filterConfig = null;
    /**
     * True means any charset the client declared is overwritten; false means a charset is only
     * filled in when the request has none.
     */
    protected boolean        ignoreEncoding = true;

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		
		this.filterConfig = filterConfig;
        this.encoding = filterConfig.getInitParameter("encoding");
        this.ajaxEncoding = filterConfig.getInitParameter("ajax-encoding");
        // A missing parameter, "true" or "yes" (any case) keeps overwriting on; any other value,
        // e.g. "false" or "on", turns it off.
        String value = filterConfig.getInitParameter("ignoreEncoding");
       
        if (value ==null) {
        	this.ignoreEncoding = true;
        }else if(value.equalsIgnoreCase("true")){
        	this.ignoreEncoding = true;
        }else if(value.equalsIgnoreCase("yes")){
        	this.ignoreEncoding = true;
        }else{
        	this.ignoreEncoding = false;
        }

	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		 
		HttpServletRequest httpRequest=(HttpServletRequest)request;
		 // With ignoreEncoding false and a client-declared charset, this whole block is skipped
		 // and the request keeps its own charset.
		 if (ignoreEncoding
	                || (request.getCharacterEncoding() == null)) {
	            String encoding = this.encoding;
	            // Once the ajax charset is set, ajaxEncodingSet keeps the default encoding from
	            // overwriting it.
	            boolean ajaxEncodingSet = false;
	            if (this.ajaxEncoding != null) {
	                String ajaxHeader = httpRequest.getHeader("ajax-encoding");
	                if (ajaxHeader != null) {
	                    request.setCharacterEncoding(this.ajaxEncoding);
	                    ajaxEncodingSet = true;
	                }
	            }
	            if (encoding != null && !ajaxEncodingSet) {
	                request.setCharacterEncoding(encoding);
	            }
	        }
		
		
		String servletPath=httpRequest.getServletPath();
		// A null or blank servlet path skips the function lookup and session read entirely.
		if(servletPath==null||"".equals(servletPath.trim())){
			filterChain.doFilter(request, response);
			return;
		}else{
			
			// A null result means the path is not a tracked function, so no hit is logged.
			FuncBean funcBean=HitrateFilterTools.getInstance().getFuncInfo(servletPath);
			if(funcBean!=null){
				
				// A session without a logged-in user has no one to log the hit for, so the page is
				// only served.
				IUserSession userSession=(IUserSession)httpRequest.getSession().getAttribute(IUserSession.ASIA_SESSION_NAME);
				
				if(userSession!=null){
					// A fresh LogService is created for each logged hit.
					ILogService logService = new LogService();
				
					// The client address comes from getRemoteAddr, so behind a proxy it is the
					// proxy's address.
					logService.logHit(userSession.getSessionID(), userSession.getUserID(), userSession.getUserName(), 
							"LOG_OPERATION_HIT", funcBean.getFuncId(), 
							funcBean.getFuncName(), "", funcBean.getFuncFileType(), funcBean.getPageUrl(), "用户："+userSession.getUserName()+"，点击访问功能模块：【"+funcBean.getFuncName()+"】，模块编码："+funcBean.getFuncId(), 
							OperResultEnum.Success, LogLevelEnum.Medium, httpRequest.getRemoteAddr());
				}
				
			}
			
			// Reached for tracked paths with or without a logged-in user.
			filterChain.doFilter(request, response);
				
			
		}
		 

	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		this.encoding = null;
        this.filterConfig = null;

	}

}

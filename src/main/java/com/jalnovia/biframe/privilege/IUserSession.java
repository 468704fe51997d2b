package com.jalnovia.biframe.privilege;

/**
 * 用户会话信息的通用接口,关于用户的信息都需要从该对象获取
 */
public interface IUserSession {
	
	/**
	 * Session attribute key under which the IUserSession is stored; HitrateFilter reads the user
	 * from the HTTP session by this name.
	 */
	public static final String ASIA_SESSION_NAME="biplatform_user";
	
    /**
     * 获取当前会话的用户对象
     * 
     * @return 用户对象
     */
	public IUser getUser() ;
    
    /**
     * 
     * @return 返回当前session对应的http session ID
     */
    public String getSessionID();
    
    /**
     * 
     * @return 客户端ip
     */
    public String getClientIP();
    
    /**
     * 
     * @return 用户ID
     */
    public String getUserID();
    
    /**
     * 
     * @return 用户名
     */
    public String getUserName();
    
    /**
     * 
     * @return 用户所在城市
     */
    public String getUserCityID();
    /**
     * 获得OA用户ID
     * 
     * @return OA用户ID
     */
    public String getOAUserID();
    /**
     * 获取用户所分的组
     * @return 返回用户所分的组
     */
    public String getGroupId();
    
}

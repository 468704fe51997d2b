package com.jalnovia.biframe.privilege;

import javax.xml.bind.annotation.XmlElement;

/**
 * 用户通用的接口
 */
@SuppressWarnings("restriction")
public interface IUser {
    
	/**
     * 获取用户ID (BIUSER中的USERID)
     */
    public abstract String getUserid();
    /**
     * 获取用户姓名
     */
    public abstract String getUsername();
    /**
     * 获取用户所在的城市 (BIUSER中的CITYID)
     */
    public abstract String getCityid();
    /**
     * 获取部门id
     */
    @XmlElement(name = "deptId")
    public abstract int getDepartmentid();
    /**
     * 获取用户所分的组 (BIUSER中的GROUP_ID)
     */
    public abstract String getGroupId();
    /**
     * 获取用户email
     */
    public abstract String getEmail();
    /**
     * 获取用户手机号码 (MOBILEPHONE)
     */
    public abstract String getMobilePhone();
    /**
     * 获取用户登录ID (LOGINID)
     */
    public abstract String getLoginId();
    /**
     * 获取域类型
     */
    public abstract String getDomainType();
    
}

/*
 * Loads a class by name and calls the public constructor that matches the stored parameter types.
 * Any failure is logged and printed, and the method returns null instead of throwing.
 */
package com.ralsarex.bi3.loggingComponent.util;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

/**
 * 按类名构建实例的工具类
 */
public class InvokerUtil {
	protected static final Logger LOG = Logger.getLogger(InvokerUtil.class);

	private String className;
	private Class<?>[] parameterTypes;

	/**
	 * @param className 类的全名
	 * @param parameterTypes 构造函数的参数类型，为null时使用无参构造函数
	 */
	public InvokerUtil(String className, Class<?>[] parameterTypes) {
		this.className = className;
		this.parameterTypes = parameterTypes;
	}

	/**
	 * 构建实例
	 * @param args 构造函数的参数
	 * @return 实例，无法构建时返回null
	 */
	public Object newInstance(Object[] args) {
		try {
			// The context class loader can find classes that this class's own loader cannot.
			// Passing true runs the class's static initializers on load.
			Class<?> cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
			// getConstructor finds only public constructors; a null parameter-type array selects
			// the no-argument one.
			Constructor<?> constructor = cls.getConstructor(parameterTypes);
			return constructor.newInstance(args);
		} catch (Exception e) {
			LOG.error("构建类" + className + "的实例出现异常：" + e.toString());
			System.out.println("构建类" + className + "的实例出现异常：" + e.toString());
			return null;
		}
	}
}

/*
 * Base callback whose errorHandler ignores every Throwable unless a subclass overrides it.
 */
package com.ralsarex.bi.connect.phprpc;

public class PHPRPC_Callback {
	public void errorHandler(Throwable e) {}
}

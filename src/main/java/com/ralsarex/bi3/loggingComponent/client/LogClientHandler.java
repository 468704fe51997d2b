/*
 * Netty upstream handler that decodes each server reply as GBK and passes it to ClientTools.
 */
package com.ralsarex.bi3.loggingComponent.client;

import com.ralsarex.bi3.loggingComponent.client.work.ClientTools;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * netty连接Handler
 */
public class LogClientHandler extends SimpleChannelUpstreamHandler {
	
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		ChannelBuffer buf = (ChannelBuffer)e.getMessage();
		String returnServerStr = buf.toString(Charset.forName("GBK"));
		/* 返回内容含有{}时进行容灾恢复，否则记录校验时间 */
		if(returnServerStr.indexOf("{")>-1&&returnServerStr.indexOf("}")>-1){
			ClientTools.getInstance().clientDisasterRecovery(returnServerStr);
			InitClient.isRequestToServer = false;
		}else{
			ClientTools.getInstance().storageCheckTime(returnServerStr);
		}
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception {
		// Closing the channel completes its close future, which ends the awaitUninterruptibly wait
		// in LogClient.send.
		System.out.println(e.getCause().toString());
		e.getCause().printStackTrace();
		e.getChannel().close();
	}
	
}

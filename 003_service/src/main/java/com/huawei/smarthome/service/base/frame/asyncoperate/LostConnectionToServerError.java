/*
 * Task reports this when the user online check fails in start; getMessage returns fixed text.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 用户掉线错误异常<br/>
 * 
 */
public class LostConnectionToServerError extends TaskError {
	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "lost the connection to server error";
	}
}

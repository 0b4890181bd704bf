/*
 * Task reports this from start when no network is available; getMessage returns fixed text.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 调用异步任务时网络错误异常<br/>
 * 
 */
public class NetworkUnavailableError extends TaskError {
	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "network unavailable error";
	}
}

/*
 * The base checked exception for task failures; its three constructors pass nothing, a cause, or a
 * message with a cause to Exception.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 任务异常错误类<br/>
 * 
 */
public class TaskError extends Exception {
	private static final long serialVersionUID = 1L;
	
	public TaskError() {
		super();
	}
	
	public TaskError(Throwable throwable) {
		super(throwable);
	}
	
	public TaskError(String detailMsg, Throwable throwable) {
		super(detailMsg, throwable);
	}
}

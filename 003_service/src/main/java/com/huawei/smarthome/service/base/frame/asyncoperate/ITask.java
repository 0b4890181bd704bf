/*
 * The contract for an asynchronous request: start begins it, cancel stops it, and results come
 * back through handleSuccess or handleError with a status code.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 任务接口<br/>
 * 
 */
public interface ITask {
	
	void handleSuccess(int statusCode, Object response);
	
	void handleError(int statusCode, TaskError error);

	/**
	 * 检查当前登录用户、网关、设备的状态是否符合任务处理条件<br/>
	 * 
	 * @param tag
	 */
	void start(String tag);
	
	/**
	 * 取消任务
	 */
	void cancel();
	
	/**
	 * 获取任务对应的任务信息实体<br/>
	 * 
	 * @return TaskInfoEntity
	 */
	TaskInfoEntity getTaskInfoEntity();
}

/*
 * Contract for engines: execute sends a task, and checkSuccess judges a status and response as
 * success or failure.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate.engine;

import com.huawei.smarthome.service.base.frame.asyncoperate.ITask;

/**
 * 任务执行引擎，负责任务的实际执行。
 */
public interface TaskEngine
{
    void execute(ITask task);
    
    boolean checkSuccess(int statusCode, Object response, ITask task);
}

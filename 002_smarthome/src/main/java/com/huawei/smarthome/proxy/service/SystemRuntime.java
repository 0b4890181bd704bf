/*
 * Loads the native library "systemcmd" once, when the class is first initialized. It then exposes
 * static native calls to run a command string and change the working directory. execSystemCmd has
 * an empty body.
 */
package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

public   class SystemRuntime {
    	
	static
	{
		System.loadLibrary("systemcmd");
	}
	
	/**
	 * Logger
	 */
	private static LogService logger = LogServiceFactory.getLogService(SystemRuntime.class);

	public void execSystemCmd(){
	}
	public static native void exec(String cmd);
	public static native void chdir(String path);
}

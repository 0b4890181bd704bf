package com.huawei.smarthome.proxy.log;

import java.util.logging.Formatter;

/**
 * A factory for creating LogService objects.
 */
public class LogServiceFactory {
	
	/** The Constant DEFAULT_LOG_FILE. */
	private static final String DEFAULT_LOG_FILE = "/default/SmartHomeProxy.log";

	/**
	 * Gets the log service.
	 * 
	 * @param module
	 *            the module
	 * @return the log service
	 */    
	public static LogService getLogService(String module) {
		// Every logger made this way shares the default file name and thus the same
		// java.util.logging Logger.
		return getLogService(module, null);
	}

	/**
	 * Gets the log service.
	 * 
	 * @param clazz
	 *            the clazz
	 * @return the log service
	 */

	public static LogService getLogService(Class<?> clazz) {
		// The module tag is the fully qualified class name.
		return getLogService(clazz.getName());
	}

	/**
	 * Gets the log service.
	 * 
	 * @param module
	 *            the module
	 * @param logFile
	 *            the log file
	 * @param formatter
	 *            the formatter
	 * @return the log service
	 */
	public static LogService getLogService(Object module, String logFile, Formatter formatter) {
		return getLogService(module, logFile);
	}

	/**
	 * Gets the log service.
	 * 
	 * @param module
	 *            the module
	 * @param logFile
	 *            the log file
	 * @return the log service
	 */
	public static LogService getLogService(Object module, String logFile) {
		if (logFile == null) {
			logFile = DEFAULT_LOG_FILE;
		} else {
			// The name is normalised, so "net" and "/net.log" both become "/net.log" and share one
			// Logger.
			if (!logFile.startsWith("/")) {
				logFile = new StringBuilder("/").append(logFile).toString();
			}
			if (!logFile.endsWith(".log")) {
				logFile = new StringBuilder(logFile).append(".log").toString();
			}
		}
		// A new LogService is built on each call; the Logger under it is shared by name, and each
		// call re-applies the DEBUG level.
		return new LogService(logFile, module.toString());
	}

}

/*
 * Forwards java.util.logging records to an OSGi log service, filtered by a numeric level read from
 * a gateway log-level service. The constructor looks up both services and starts a timer that
 * re-reads that level every ten seconds into the shared level field. Each publish call checks that
 * field, formats the record and maps its level onto an OSGi log level. close stops the timer.
 */
package com.huawei.smarthome.proxy.log;

import com.huawei.smartgateway.interfaces.ILogLevelService;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.osgi.framework.BundleContext;

public class UploadHandler extends Handler {
	private Timer timer;
	private Level level;
	private BundleContext context;
	private TimerTask task;
	private org.osgi.service.log.LogService logService;

	public UploadHandler(BundleContext context) {
		super();
		this.context = context;
		logService = OsgiUtil.getService(context, org.osgi.service.log.LogService.class, "(key=NetOpen)");

		// Read once here so publish has a level before the timer first runs.
		level = getLevel();
		task = new TimerTask() {

			@Override
			public void run() {
				try {
					level = getLevel();
				} catch (RuntimeException e) {
					reportError(null, e, ErrorManager.GENERIC_FAILURE);
				}
			}
		};
		timer = new Timer("smarthome-log-level-schedule-timer");
		// First run at once, then every 10000 ms on the timer's own thread, which writes level
		// while logging threads read it in publish.
		timer.schedule(task, 0, 10000);

	}

	@Override
	public void publish(LogRecord record) {
		// the current level is the gateway's numeric level, only 1..4 is uploaded
		if ((level.intValue() > 4) || (level.intValue() < 1)) {
			return;
		}
		try {
			String msg = getFormatter().format(record);
			if (logService == null) {
				System.out.println("UploadHandler|| logsrv is null");
				return;
			}
			switch (record.getLevel().intValue()) {
			case 2147483647: // Level.OFF:
				logService.log(0, msg);
				break;
			case 1000: // Level.SEVERE
				// With the standard OSGi values (error 1 up to debug 4), a gateway level of 2
				// uploads SEVERE and WARNING records but drops INFO and CONFIG ones.
				if (level.intValue() >= org.osgi.service.log.LogService.LOG_ERROR) {
					logService.log(org.osgi.service.log.LogService.LOG_ERROR, msg);
				}
				break;
			case 900: // Level.WARNING:
				if (level.intValue() >= org.osgi.service.log.LogService.LOG_WARNING) {
					logService.log(org.osgi.service.log.LogService.LOG_WARNING, msg);
				}
				break;
			case 800: // Level.INFO:
				if (level.intValue() >= org.osgi.service.log.LogService.LOG_INFO) {
					logService.log(org.osgi.service.log.LogService.LOG_INFO, msg);
				}
				break;
			case 700: // Level.CONFIG:
				if (level.intValue() >= org.osgi.service.log.LogService.LOG_DEBUG) {
					logService.log(org.osgi.service.log.LogService.LOG_DEBUG, msg);
				}
				break;
			default:
				// FINE,FINER,FINEST,ALL logs
				if (level.intValue() >= org.osgi.service.log.LogService.LOG_INFO) {
					logService.log(org.osgi.service.log.LogService.LOG_INFO, msg);
				}
				break;
			}
		} catch (Exception e) {
			reportError(null, e, ErrorManager.FORMAT_FAILURE);
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() throws SecurityException {
		task.cancel();
		timer.cancel();
	}

	@Override
	public Level getLevel() {
		ILogLevelService service = OsgiUtil.getService(context, ILogLevelService.class, null);
		int levelInt = service.getCurrentLevel();
		// The current Level is kept while the number is unchanged, so a timer tick creates a Level
		// only when the gateway value changes; an anonymous subclass is used because Level's
		// constructor is protected.
		return this.level != null && levelInt == this.level.intValue() ? this.level
				: new Level("CurrentLevel", levelInt, "sun.util.logging.resources.logging") {
				};
	}

	@Override
	public String toString() {
		return getClass().getName();
	}

}

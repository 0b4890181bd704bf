/*
 * Hands out LogService objects that all write through the one java.util.logging logger named
 * "smarthome.log", a single shared console handler and one shared ConsoleFormatter. A log call
 * first checks the logger's level and the static module-prefix filter. It then wraps the text in a
 * LogMessage, which rewrites "{}" to "{n}" and prefixes the hex thread id and module, and passes
 * it with its parameters or throwable to the logger. The handler's formatter later adds the date
 * and a level tag, substitutes the parameters and appends any stack trace.
 */
package com.huawei.smarthome.log;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 日志工厂类<br/>
 * <br/>
 */
public class LogServiceFactory {

    /**
     * toString uses only the thread id, module and content; the printed level tag comes from
     * ConsoleFormatter, which keys on the record's Level.
     */
    private static class LogMessage {
        final String level;

        final String module;

        String content;

        public LogMessage(String level, String module, String content) {
            this.level = level;
            this.module = module;
            // Turns "{}" placeholders into numbered MessageFormat slots, e.g. "服务{}启动" becomes
            // "服务{0}启动"; null or empty content becomes "".
            this.content = LogServiceImpl.replaceEx(content);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            Thread t = Thread.currentThread();
            // Thread id in hex, so thread 26 gives a line like "1a <module> : content".
            String id = Long.toHexString(t.getId());
            sb.append(id).append(' ');
            sb.append('<').append(module).append('>');
            sb.append(" : ");
            sb.append(content);
            return sb.toString();
        }
    }

    /**
     * 自定义log级别
     */
    private enum LogLevel {
        /**
         * VERY_IMPORTANT needs an anonymous subclass because Level's constructor is protected; its
         * value 1100 is above SEVERE's 1000, so it passes whenever ERROR records pass.
         */
        DEBUG(Level.ALL), INFO(Level.INFO), WARNING(Level.WARNING), ERROR(Level.SEVERE), VERY_IMPORTANT(
                new Level("VERY_IMPORTANT", 1100, "sun.util.logging.resources.logging") {
                    // VERY_IMPORTANT是一条信息，但是级别高于WARN。
                }), OFF(Level.OFF);

        final Level level;

        private LogLevel(Level level) {
            this.level = level;
        }
    }

    /**
     * 获取Log服务实例<br/>
     * 
     * @param module
     *            模块名称
     * @return Log服务实例
     */
    public static LogService getLogService(String module) {
        // Each call builds a new instance, but all of them share the same named logger because
        // Logger.getLogger returns one logger per name.
        return new LogServiceImpl("smarthome.log", module);
    }

    /**
     * 获取Log服务实例<br/>
     * 
     * @param clazz
     *            模块类，其类名作为模块名称
     * @return Log服务实例
     */
    public static LogService getLogService(Class<?> clazz) {
        // The fully qualified class name becomes the module, which is what the prefix filter in
        // notBlockByFilter is matched against.
        return new LogServiceImpl("smarthome.log", clazz.getName());
    }

    private static class LogServiceImpl implements LogService {
        private Logger logger;

        private final String module;

        /**
         * Starts at DEBUG and is only read by the constructor's call to setLogLevel.
         */
        private LogLevel logLevel = LogLevel.DEBUG;

        /**
         * Static, so every instance and therefore the one shared logger uses this same handler.
         */
        private static ConsoleHandler consoleHandler;

        private static Formatter formatter = new ConsoleFormatter();

        static {
            // ConsoleHandler's own constructor sets standard error through the overridden
            // setOutputStream before the field current is set, so records go to standard error
            // until System.out is replaced.
            consoleHandler = new ConsoleHandler() {
                PrintStream current = System.out;

                @Override
                public void publish(LogRecord record) {
                    // Fires only after System.out has been reassigned; from then on records follow
                    // the new System.out.
                    if (current != System.out) {
                        System.out.println("LogService standard output changed, System.out=" + System.out);
                        current = System.out;
                        setOutputStream(current);
                    }

                    super.publish(record);
                }

                // Switching streams closes the one before, at first standard error, so each stream is
                // wrapped: only the wrapper closes, and the stream itself stays open.
                @Override
                protected synchronized void setOutputStream(OutputStream out) {
                    super.setOutputStream(new PrintStream(out) {
                        @Override
                        public void close() {
                            flush();
                        }
                    });
                }

                // addLogHandler identifies duplicates by toString, so this class name acts as the
                // handler's identity key.
                public String toString() {
                    return this.getClass().getName();
                }
            };

            consoleHandler.setFormatter(formatter);
            // The handler accepts every level, leaving all filtering to the logger's level.
            consoleHandler.setLevel(Level.ALL);
        }

        LogServiceImpl(String logFile, String module) {
            this.module = module;
            logger = Logger.getLogger(logFile);
            // Keeps records from also reaching the root logger's handlers, which would print each
            // line a second time.
            logger.setUseParentHandlers(false);
            // On the first instance the logger has no level yet, so the handler is attached and
            // the level set to ALL; later instances find Level.ALL already set and return early.
            setLogLevel(logLevel);

        }

        void setLogLevel(LogLevel lev) {
            if (lev.level.equals(logger.getLevel())) {
                return;
            }

            // The handler is attached before the switch even for OFF, which then detaches it
            // again.
            addLogHandler(consoleHandler);

            // WARNING and VERY_IMPORTANT have no case and fall to default, so they set INFO rather
            // than their own level.
            switch (lev) {
            case DEBUG:
                logger.setLevel(Level.ALL);
                break;
            case INFO:
                logger.setLevel(Level.INFO);
                break;
            case ERROR:
                logger.setLevel(Level.SEVERE);
                break;
            case OFF:
                logger.setLevel(Level.OFF);
                // Removing also closes the shared handler; its stream wrapper's close only
                // flushes, so the console stream stays usable.
                removeLogHandler(consoleHandler);
                break;
            default:
                logger.setLevel(Level.INFO);
            }
        }

        /**
         * 为log对象增加一个handler
         * 
         * @param logHandler
         *            日志处理器
         */
        public void addLogHandler(Handler logHandler) {
            System.out.println("Log addLogHandler() begin, handler=" + logHandler);
            if (null != logHandler) {
                Handler[] handlers = logger.getHandlers();

                for (Handler handler : handlers) {
                    // Any handler whose toString matches is replaced, so adding the console
                    // handler again swaps out the old copy instead of stacking a second one that
                    // would double each line.
                    if (handler.toString().equals(logHandler.toString())) {
                        logger.removeHandler(handler);
                        System.out.println("Old log handler existed, remove it, handler=" + handler);
                    }
                }

                logger.addHandler(logHandler);
                System.out.println("Log handler added, handler=" + logHandler);
                // Keeps a handler's own formatter and only falls back to the shared
                // ConsoleFormatter when it has none.
                if (logHandler.getFormatter() == null) {
                    logHandler.setFormatter(formatter);
                }
                logHandler.setLevel(Level.ALL);
            }
        }

        /**
         * 删除一个handler
         * 
         * @param logHandler
         *            日志处理器
         */
        public void removeLogHandler(Handler logHandler) {
            if (null != logHandler) {
                logger.removeHandler(logHandler);
                logHandler.close();
            }
        }

        /**
         * 输出DEBUG信息
         */
        @Override
        public void d(String content, Object... params) {
            // Debug records are logged at CONFIG (700): a logger set to ALL lets them through, one
            // set to INFO (800) drops them, and the formatter prints CONFIG as "[DEBUG] ".
            if (logger.isLoggable(Level.CONFIG) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("DEBUG", module, content);
                // The params ride on the LogRecord untouched; substitution into the "{n}" slots
                // happens later in ConsoleFormatter.format.
                logger.log(Level.CONFIG, msg.toString(), params);
            }
        }

        /**
         * 输出DEBUG信息
         */
        @Override
        public void d(String content, Throwable th) {
            if (logger.isLoggable(Level.CONFIG) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("DEBUG", module, content);
                logger.log(Level.CONFIG, msg.toString(), th);
            }
        }

        /**
         * 输出WARNING信息
         */
        @Override
        public void w(String content, Object... params) {
            if (logger.isLoggable(Level.WARNING) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("WARNING", module, content);
                logger.log(Level.WARNING, msg.toString(), params);
            }
        }

        /**
         * 输出WARNING信息
         */
        @Override
        public void w(String content, Throwable th) {
            if (logger.isLoggable(Level.WARNING) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("WARNING", module, content);
                logger.log(Level.WARNING, msg.toString(), th);
            }
        }

        /**
         * 输出INFO信息
         */
        @Override
        public void i(String content, Object... params) {
            if (logger.isLoggable(Level.INFO) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("INFO", module, content);
                logger.log(Level.INFO, msg.toString(), params);
            }
        }

        /**
         * 输出INFO信息
         */
        @Override
        public void i(String content, Throwable th) {
            if (logger.isLoggable(Level.INFO) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("INFO", module, content);
                logger.log(Level.INFO, msg.toString(), th);
            }
        }

        /**
         * 输出异常信息
         */
        @Override
        public void e(String content, Object... params) {
            if (logger.isLoggable(Level.SEVERE) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("ERROR", module, content);
                logger.log(Level.SEVERE, msg.toString(), params);
            }
        }

        /**
         * 输出异常信息
         */
        @Override
        public void e(String content, Throwable th) {
            if (logger.isLoggable(Level.SEVERE) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage("ERROR", module, content);
                logger.log(Level.SEVERE, msg.toString(), th);
            }
        }

        /**
         * 输出VERY_IMPORTANT信息
         */
        @Override
        public void v(String content, Object... params) {
            // Uses the custom 1100 level for both the check and the record, matching the
            // "[VERY_IMPORTANT] " entry in the formatter's map.
            if (logger.isLoggable(LogLevel.VERY_IMPORTANT.level) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage(LogLevel.VERY_IMPORTANT.toString(), module, content);
                logger.log(LogLevel.VERY_IMPORTANT.level, msg.toString(), params);
            }
        }

        /**
         * 输出VERY_IMPORTANT信息
         */
        @Override
        public void v(String content, Throwable th) {
            if (logger.isLoggable(LogLevel.VERY_IMPORTANT.level) && notBlockByFilter(this.module)) {
                LogMessage msg = new LogMessage(LogLevel.VERY_IMPORTANT.toString(), module, content);
                logger.log(LogLevel.VERY_IMPORTANT.level, msg.toString(), th);
            }
        }

        /**
         * 只替换{} 为{数字}
         * 
         * @param format
         *            格式化字符串
         */
        private static String replaceEx(String format) {
            // Trace for "a{}b{}": append "a{0}", pre becomes 3, next "{}" at 4, append "b{1}", pre
            // becomes 6, which equals the length, so the loop stops with "a{0}b{1}".
            if (format == null || "".equals(format)) {
                return "";
            }
            int index = format.indexOf("{}");
            if (index == -1) {
                return format;
            }
            StringBuilder sb = new StringBuilder();
            int i = 0;
            int pre = 0;
            while (index != -1) {
                sb.append(format.substring(pre, index));
                sb.append('{');
                sb.append(i);
                sb.append('}');
                pre = index + 2;
                // Stops once a "{}" ends the string, since no text follows it to copy.
                if (pre >= format.length()) {
                    break;
                }
                index = format.indexOf("{}", pre);
                if (index == -1) {
                    // Copies the tail after the last "{}", e.g. "x{}y" ends as "x{0}y".
                    sb.append(format.substring(pre));
                    break;
                }
                i++;
            }
            return sb.toString();

        }

        /**
         * Blocks any module starting with a filter entry, e.g. the entry
         * "com.huawei.smarthome.localapi" silences ServiceApi; a null filter blocks nothing.
         */
        public static boolean notBlockByFilter(String module) {
            if (filter != null) {
                for (String str : filter) {
                    if (module.startsWith(str)) {
                        return false;
                    }
                }
            }

            return true;
        }

        private static class ConsoleFormatter extends Formatter {

            /**
             * Field initializers run before this constructor body, so level2String already exists
             * when it is filled.
             */
            private ConsoleFormatter() {
                level2String.put(Level.CONFIG, "[DEBUG] ");
                level2String.put(Level.WARNING, "[WARNING] ");
                level2String.put(Level.INFO, "[INFO] ");
                level2String.put(Level.SEVERE, "[ERROR] ");
                level2String.put(LogLevel.VERY_IMPORTANT.level, "[VERY_IMPORTANT] ");
            }

            /**
             * The date printed is the time format runs, not the record's own timestamp.
             */
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            private final Map<Level, String> level2String = new HashMap<Level, String>();

            @Override
            public String format(LogRecord record) {
                String level = level2String.get(record.getLevel());
                if (level == null) {
                    // Levels outside the map, such as FINE, print as "[Unknown] ".
                    level = "[Unknown] ";
                }
                StringBuilder sb = new StringBuilder();
                String date = sdf.format(new Date());
                // formatMessage substitutes the record parameters into the "{n}" slots produced by
                // replaceEx. Its MessageFormat reads an apostrophe as a quote mark, so with
                // parameters the text goes to MessageFormat with each apostrophe doubled; a text
                // that is no pattern stays as formatMessage gave it.
                String message = formatMessage(record);
                Object[] params = record.getParameters();
                if (params != null && params.length > 0) {
                    try {
                        // Example: message "it's {0}" with param "x" becomes "it''s {0}" and
                        // formats to "it's x".
                        message = MessageFormat.format(record.getMessage().replace("'", "''"), params);
                    } catch (IllegalArgumentException e) {
                        // no pattern
                    }
                }
                sb.append(date).append(" ").append(level).append(message).append("\n");

                // The stack trace goes on the lines after the message line, printed through a
                // StringWriter so it stays within the one formatted string.
                if (record.getThrown() != null) {
                    try {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        record.getThrown().printStackTrace(pw);
                        pw.close();
                        sb.append(sw.toString());
                    } catch (Exception ex) {
                        System.out.println("[ERROR] Log thrown print error.");
                    }
                }
                return sb.toString();
            }
        }

        /**
         * Static and volatile, so one filter array applies to every instance and a new array set
         * by any thread is seen by all log calls.
         */
        private static volatile String[] filter;

        /**
         * 设置过滤条件
         * 
         * @param strs
         *            过滤字符串
         */
        public static void setFilter(String[] strs) {
            // Stores the caller's array itself; passing null turns filtering off.
            LogServiceImpl.filter = strs;
        }

    }
}

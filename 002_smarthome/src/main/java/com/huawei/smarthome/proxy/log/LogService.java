package com.huawei.smarthome.proxy.log;

import com.huawei.smarthome.proxy.util.CommonUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The Class LogService.
 */
public class LogService {

    /**
     * The Class LogMessage.
     */
    private static class LogMessage {

        /** The level. */
        final String level;

        /** The module. */
        final String module;

        /** The content. */
        String content;

        /**
         * Instantiates a new log message.
         * 
         * @param level
         *            the level
         * @param module
         *            the module
         * @param content
         *            the content
         */
        public LogMessage(String level, String module, String content) {
            super();
            this.level = level;
            this.module = module;
            // Content is rewritten at build time so "{}" placeholders become indexed ones that
            // java.util.logging fills from the params.
            this.content = replaceEx(content);
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append('[').append(this.level).append(']').append(' ');
            sb.append('<').append(this.module).append('>');
            sb.append(" : ");
            sb.append(this.content);
            return sb.toString();
        }

    }

    /**
     * The Class DefaultFormatter.
     */
    public static class DefaultFormatter extends Formatter {
        
        /** The sdf. */
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /*
         * (non-Javadoc)
         * 
         * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
         */
        @Override
        public String format(LogRecord record) {
            StringBuilder sb = new StringBuilder();
            // The stamp is the time of formatting, not the record's own time. SimpleDateFormat is
            // not thread safe and this one is shared by all users of the formatter.
            String date = this.sdf.format(new Date());
            // MessageFormat reads an apostrophe as a quote mark, so with parameters the text goes
            // to it with each apostrophe doubled; a text that is no pattern stays as
            // formatMessage gave it.
            String message = formatMessage(record);
            Object[] params = record.getParameters();
            if (params != null && params.length > 0) {
                try {
                    message = MessageFormat.format(record.getMessage().replace("'", "''"), params);
                } catch (IllegalArgumentException e) {
                    // no pattern
                }
            }
            sb.append(date);
            sb.append(" ");
            sb.append(message);
            sb.append("\n");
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
     * Replaces up to ten "{}" placeholders with indexed "{0}".."{9}" placeholders.
     *
     * @param format
     *            the format
     * @return the string
     */
    public static String replaceEx(String format) {
        if (format == null || "".equals(format)) {
            return "";
        }

        // Only the first ten "{}" are numbered, as "{0}" to "{9}"; any beyond stay literal. "a {}
        // b {}" becomes "a {0} b {1}".
        for (int i = 0; i < 10; i++) {
            int index = format.indexOf("{}");
            if (index == -1) {
                break;
            }
            String part1 = format.substring(0, index);
            String part2 = new StringBuilder("{").append(i).append("}").toString();
            String part3 = format.substring(index + 2);
            format = part1 + part2 + part3;
        }

        return format;
    }

    /** The module. */
    private final String module;
    
    /** The logger. */
    private Logger logger;
    
    /** The console handler. */
    private static ConsoleHandler consoleHandler;
    
    /** The formatter. */
    private static Formatter formatter = new DefaultFormatter();

    /** The log level. */
    private LogLevel logLevel = LogLevel.DEBUG;

    static {
        consoleHandler = new ConsoleHandler() {
            // The stream is remembered so a later System.setOut is noticed before the next record
            // is written.
            PrintStream current = System.out;

            @Override
            public void publish(LogRecord record) {
                if (this.current != System.out) {
                    System.out.println(new StringBuilder("LogService standard output changed, System.out=").append(System.out).toString());
                    this.current = System.out;
                    setOutputStream(this.current);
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

            @Override
            public String toString() {
                // Every instance prints the same class name, which addLogHandler uses to spot a
                // handler already added.
                return getClass().getName();
            }
        };
        consoleHandler.setFormatter(formatter);
        consoleHandler.setLevel(Level.ALL);
    }

    /**
     * Instantiates a new log service.
     * 
     * @param logFile
     *            the log file
     * @param module
     *            the module
     * @param formatter
     *            the formatter
     */
    public LogService(String logFile, String module, Formatter formatter) {
        this(logFile, module);
    }

    /**
     * Instantiates a new log service.
     * 
     * @param logFile
     *            the log file
     * @param module
     *            the module
     */
    public LogService(String logFile, String module) {
        super();
        this.module = module;
        this.logger = Logger.getLogger(logFile);
        // Parent handlers are cut off so records do not also reach the root console handler and
        // print twice.
        this.logger.setUseParentHandlers(false);
        setLogLevel(this.logLevel);
    }

    /**
     * Sets the log level.
     * 
     * @param level
     *            the new log level
     */
    public void setLogLevel(LogLevel level) {
        CommonUtil.ensureNotNull(level, "level");

        // Setting the level the logger already has is a no-op, which also skips re-adding the
        // console handler.
        if (level.level.equals(this.logger.getLevel())) {
            return;
        }

        // The console handler is added before the level switch so OFF can remove it again at once.
        addLogHandler(consoleHandler);

        switch (level) {
            case DEBUG:
                this.logger.setLevel(Level.ALL);
                break;
            case INFO:
                this.logger.setLevel(Level.INFO);
                break;
            case ERROR:
                this.logger.setLevel(Level.SEVERE);
                break;
            case OFF:
                this.logger.setLevel(Level.OFF);
                removeLogHandler(consoleHandler);
                break;
            // WARNING and VERY_IMPORTANT fall here and set INFO, so they log more than their name
            // says.
            default:
                this.logger.setLevel(Level.INFO);
                break;
        }
    }

    /**
     * Adds the log handler.
     * 
     * @param handler
     *            the handler
     */
    public void addLogHandler(Handler handler) {
    	
        System.out.println(new StringBuilder("Log addLogHandler() begin, handler=").append(handler).toString());
        if (handler == null) {
            return;
        }
        Handler[] existing = this.logger.getHandlers();
        for (Handler h : existing) {
            // Handlers are matched by toString, not identity, so two handlers with the same
            // toString count as one.
            if (CommonUtil.equals(h.toString(), handler.toString())) {
                System.out.println(new StringBuilder("Log handler existed, handler=").append(handler).toString());
                return;
            }
        }

        this.logger.addHandler(handler);
        System.out.println(new StringBuilder("Log handler added, handler=").append(handler).toString());
        // A formatter the handler already has is kept; only a bare handler gets the shared one.
        if (handler.getFormatter() == null) {
            handler.setFormatter(formatter);
        }
        handler.setLevel(Level.ALL);
    }

    /**
     * Removes the log handler.
     * 
     * @param handler
     *            the handler
     */
    public void removeLogHandler(Handler handler) {
        if (handler == null) {
            return;
        }
        this.logger.removeHandler(handler);
        // The handler is shared across all LogService instances, so closing it here affects
        // loggers that still hold it.
        handler.close();
    }

    /**
     * D.
     * 
     * @param content
     *            the content
     * @param param
     *            the param
     */
    public void d(String content, Object... param) {
        // Debug records go out at CONFIG (700), so a logger at INFO or above drops them before the
        // message is built.
        if (!this.logger.isLoggable(Level.CONFIG)) {
            return;
        }

        LogMessage msg = new LogMessage("DEBUG", this.module, content);
        this.logger.log(Level.CONFIG, msg.toString(), param);
    }

    /**
     * D.
     * 
     * @param content
     *            the content
     * @param e
     *            the e
     */
    public void d(String content, Throwable e) {
        if (!this.logger.isLoggable(Level.CONFIG)) {
            return;
        }

        LogMessage msg = new LogMessage("DEBUG", this.module, content);
        // With a throwable the content is not formatted with params, so any "{0}" stays as
        // written.
        this.logger.log(Level.CONFIG, msg.toString(), e);
    }

    /**
     * W.
     * 
     * @param content
     *            the content
     * @param param
     *            the param
     */
    public void w(String content, Object... param) {
        if (!this.logger.isLoggable(Level.WARNING)) {
            return;
        }

        LogMessage msg = new LogMessage("WARNING", this.module, content);
        this.logger.log(Level.WARNING, msg.toString(), param);
    }

    /**
     * W.
     * 
     * @param content
     *            the content
     * @param e
     *            the e
     */
    public void w(String content, Throwable e) {
        if (!this.logger.isLoggable(Level.WARNING)) {
            return;
        }

        LogMessage msg = new LogMessage("WARNING", this.module, content);
        this.logger.log(Level.WARNING, msg.toString(), e);
    }

    /**
     * I.
     * 
     * @param content
     *            the content
     * @param param
     *            the param
     */
    public void i(String content, Object... param) {
        if (!this.logger.isLoggable(Level.INFO)) {
            return;
        }

        LogMessage msg = new LogMessage("INFO", this.module, content);
        this.logger.log(Level.INFO, msg.toString(), param);
    }

    /**
     * I.
     * 
     * @param content
     *            the content
     * @param e
     *            the e
     */
    public void i(String content, Throwable e) {
        if (!this.logger.isLoggable(Level.INFO)) {
            return;
        }

        LogMessage msg = new LogMessage("INFO", this.module, content);
        this.logger.log(Level.INFO, msg.toString(), e);
    }

    /**
     * E.
     * 
     * @param content
     *            the content
     * @param param
     *            the param
     */
    public void e(String content, Object... param) {
        if (!this.logger.isLoggable(Level.SEVERE)) {
            return;
        }

        LogMessage msg = new LogMessage("ERROR", this.module, content);
        this.logger.log(Level.SEVERE, msg.toString(), param);
    }

    /**
     * E.
     * 
     * @param content
     *            the content
     * @param e
     *            the e
     */
    public void e(String content, Throwable e) {
        if (!this.logger.isLoggable(Level.SEVERE)) {
            return;
        }

        LogMessage msg = new LogMessage("ERROR", this.module, content);
        this.logger.log(Level.SEVERE, msg.toString(), e);
    }

    /**
     * V.
     * 
     * @param content
     *            the content
     * @param param
     *            the param
     */
    public void v(String content, Object... param) {
        // Needs a logger level at or below 1100, so it still logs under ERROR but not under OFF.
        if (!this.logger.isLoggable(LogLevel.VERY_IMPORTANT.level)) {
            return;
        }

        LogMessage msg = new LogMessage("VERY_IMPORTANT", this.module, content);
        this.logger.log(LogLevel.VERY_IMPORTANT.level, msg.toString(), param);
    }

    /**
     * V.
     * 
     * @param content
     *            the content
     * @param e
     *            the e
     */
    public void v(String content, Throwable e) {
        if (!this.logger.isLoggable(LogLevel.VERY_IMPORTANT.level)) {
            return;
        }

        LogMessage msg = new LogMessage("VERY_IMPORTANT", this.module, content);
        this.logger.log(LogLevel.VERY_IMPORTANT.level, msg.toString(), e);
    }

}

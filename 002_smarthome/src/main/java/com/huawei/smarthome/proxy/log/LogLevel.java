package com.huawei.smarthome.proxy.log;

import java.util.logging.Level;

/**
 * The Enum LogLevel.
 */
public enum LogLevel {

    /** The debug. */
    DEBUG(Level.ALL),
    /** The info. */
    INFO(Level.INFO),
    /** The warning. */
    WARNING(Level.WARNING),
    /** The error. */
    ERROR(Level.SEVERE),
    /** The very important. */
    VERY_IMPORTANT(new Level("VERY_IMPORTANT", 1100, "sun.util.logging.resources.logging") {
    }),
    /** The off. */
    OFF(Level.OFF);

    /** The level. */
    final Level level;

    /**
     * Instantiates a new log level.
     * 
     * @param level
     *            the level
     */
    LogLevel(Level level) {
        this.level = level;
    }
}

/*
 * Builds a BoundMessage from its parts, stamps the current time, logs it and posts it on the
 * default EventBus, where BoundMasterServiceImpl stores it. writeFlushToFile hands off to
 * LogUtil.f.
 */
package com.huawei.smarthome.service.boundmaster.util;

import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;

import de.greenrobot.event.EventBus;

/**
 * Makes diagnostic messages: each goes to the log and is posted on the EventBus for whoever keeps
 * or shows them.
 */
public class BoundMasterUtil {
    private static final String TAG = "BoundMasterUtil";

    private BoundMasterUtil() {
    }

    public static void createAndPostBoundMessage(String module, String operator, String tipLevel, String reason,
                                                 String content, String subject, String help) {
        BoundMessage message = new BoundMessage();
        message.setModule(module);
        message.setOperator(operator);
        message.setTipLevel(tipLevel);
        message.setReason(reason);
        message.setContent(content);
        message.setSubject(subject);
        message.setHelp(help);
        // Milliseconds since the epoch, taken when the message is built rather than when it is
        // stored.
        message.setTime(System.currentTimeMillis());
        LogUtil.i(TAG, message.toString());
        // onEvent subscribers such as BoundMasterServiceImpl run on this thread, so the database
        // insert finishes before this returns.
        EventBus.getDefault().post(message);
    }

    /**
     * Writes the messages logged so far, with the rest of the log held in memory, to the log files.
     */
    public static void writeFlushToFile() {
        LogUtil.f();
    }
}

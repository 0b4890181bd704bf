/*
 * Routes JSON messages for one OSGi bundle through a priority-ordered list of MessageProcessor
 * objects, keeping one dispatcher per bundle symbolic name. getInstance creates the cached
 * instance, or replaces it when the bundle's context has changed. setup installs a bundle listener
 * that drops the entry when a bundle stops, so the next getInstance builds a fresh one. Handlers
 * join through addMessageHandler, which keeps the list sorted under the write lock, while
 * SetMsgProcess walks it under the read lock and stops at the first processor that reports the
 * message done.
 */
package com.huawei.smarthome.proxy.message;

import com.huawei.smartgateway.mangement.AbsSetMsgConfig;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

public class MessageDispatcher extends AbsSetMsgConfig {

    /**
     * Field names used in messages.
     */
    public static final String FAIL_REASON = "FailReason";

    public static final String SEQUENCE_ID = "SequenceId";

    public static final String CMD_TYPE = "CmdType";

    public static final String ERROR_STATUS = "Status";

    public static final String ERROR_STATUS_SUCCESS = "0";

    public static final String ERROR_STATUS_FAIL = "1";

    private static final LogService logger = LogServiceFactory.getLogService(MessageDispatcher.class);

    /**
     * Save instances of MessageDispatcher. Key is the symbolic name of the
     * bundle that uses the instance.
     */
    private static ConcurrentHashMap<String, MessageDispatcher> instanceMap = new ConcurrentHashMap<String, MessageDispatcher>();

    private BundleContext context;

    private String symbolicName;

    /**
     * Registered message processors, sorted by priority.
     */
    private List<MessageProcessor> processorList = new ArrayList<MessageProcessor>();

    /**
     * The read lock lets several SetMsgProcess calls run at once, while the write lock in
     * addMessageHandler stops the add and re-sort from changing the list during an iteration.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

    private MessageDispatcher(BundleContext context) {
        super(context);
        this.context = context;
        this.symbolicName = context.getBundle().getSymbolicName();
        logger.i("Create new instance for bundle name {0}.", symbolicName);
    }

    /**
     * Obtain a instance of MessageDispatcher for the bundle whose bundle
     * context instance is passed
     * 
     * @param context
     *            Bundle context instance of bundle which want get a instance of
     *            MessageDispatcher.
     * @return an instance of MessageDispatcher
     */
    public static MessageDispatcher getInstance(BundleContext context) {
        Bundle bundle = context.getBundle();
        String symbolicName = bundle.getSymbolicName();
        logger.i("getInstance() for bundle {0}", symbolicName);
        // Fast check bundle exists.
        MessageDispatcher result = instanceMap.get(symbolicName);
        // A cached instance of another context (the bundle has restarted) is replaced below.
        if (result == null || result.context != context) {
            synchronized (instanceMap) {
                // The map is read again inside the monitor, so two threads that both missed the
                // fast path create only one instance. A thread that finds an instance already
                // built for its own context keeps it.
                result = instanceMap.get(symbolicName);
                if (result == null) {
                    result = new MessageDispatcher(context);
                    instanceMap.put(symbolicName, result);
                }
                // if bundle has restarted.
                else {
                    BundleContext savedContext = result.context;
                    if (context != savedContext) {
                        logger.i("Instance needs to be reload for bundle {0}", symbolicName);
                        result = new MessageDispatcher(context);
                        instanceMap.put(symbolicName, result);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Registers a bundle listener that removes the cached instance of a bundle
     * when that bundle is stopped.
     */
    public static void setup(BundleContext context) {
        // A bundle listener receives events for every bundle, not only the one whose context
        // registered it, so any bundle that stops loses its cached dispatcher.
        context.addBundleListener(new BundleListener() {
            public void bundleChanged(BundleEvent event) {
                int type = event.getType();
                Bundle bundle = event.getBundle();
                String symbolicName = bundle.getSymbolicName();

                logger.i("Recieve bundle event, type={0}, bundle={1}", type, bundle);
                switch (type) {
                    case BundleEvent.STOPPED:
                        instanceMap.remove(symbolicName);
                        logger.i("Instance of bundle {0} removed, new size is {1}", symbolicName, instanceMap.size());
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Parses msgContent as a JSON object and passes it, with one shared output object, to each
     * processor in ascending priority order. Returns the output text as soon as a processor
     * returns true. Because the output is shared, fields written by a processor that then returns
     * false stay in it and appear in the result if a later processor accepts.
     */
    public String SetMsgProcess(String msgContent) {
        String symblicName = context.getBundle().getSymbolicName();
        logger.i("SetMsgProcess() for {0}. Start processing message. {1}", symblicName, msgContent);
        JSONObject input = new JSONObject(msgContent);
        JSONObject output = new JSONObject();
        boolean done = false;
        readLock.lock();
        try {
            for (MessageProcessor p : processorList) {
                boolean processed = p.processMessage(input, output);
                logger.d("Process message, processor={0}, result={1}", p, processed);
                if (processed) {
                    done = true;
                    break;
                }
            }
        } finally {
            readLock.unlock();
        }
        // With processors of priority 0 and 100, the one with 0 is tried first; if both return
        // false the caller gets null, not an empty object.
        String result = done ? output.toString() : null;
        logger.d("SetMsgProcess() for {0}. End processing message. {1}", symblicName, result);
        return result;
    }

    /**
     * Adds the processor and re-sorts so that lower getPriority values come first.
     * Collections.sort is stable, so processors of equal priority keep the order in which they
     * were added. Adding the same processor twice leaves two entries.
     */
    public void addMessageHandler(MessageProcessor processor) {
        writeLock.lock();
        try {
            processorList.add(processor);
            if (processorList.size() > 1) {
                Collections.sort(processorList, new Comparator<MessageProcessor>() {
                    @Override
                    public int compare(MessageProcessor o1, MessageProcessor o2) {
                        // The order comes from subtraction: HIGH_PRIORITY 0 against
                        // NORMAL_PRIORITY 100 yields -100, which places the high-priority
                        // processor ahead.
                        return o1.getPriority() - o2.getPriority();
                    }
                });
            }
        } finally {
            writeLock.unlock();
        }
        logger.d("addMessageHandler(processor={0}), list size={1}", processor, processorList.size());
    }

    @Override
    public String toString() {
        // Appends the symbolic name captured at construction to the default text, so the string
        // identifies the bundle the dispatcher belongs to.
        return super.toString() + " for [" + symbolicName + "]";
    }

}

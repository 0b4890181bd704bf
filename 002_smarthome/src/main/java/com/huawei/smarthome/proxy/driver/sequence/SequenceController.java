/*
 * Matches replies read from a serial link to the commands that caused them. Each command sent
 * registers its ReportProcessor in a concurrent map with a result holder. executeSynchronize uses
 * a blocking holder and execute uses a non-blocking one. Incoming data goes to report, which
 * offers it to each registered processor in turn. The first processor that claims the data is
 * removed, and report returns true. A blocking result that times out removes its own processor, so
 * a stale processor cannot claim later data.
 */
package com.huawei.smarthome.proxy.driver.sequence;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 时序逻辑执行控制器，保证串行执行结果不乱序
 *
 * @param <T> 指令类型
 */
public class SequenceController<T> {
    private final CommandExecutor<T> executor;

    /**
     * Processors are map keys, so registering the same processor again replaces its earlier result
     * holder.
     */
    private Map<ReportProcessor<T>, ExecuteResult<T>> processor2Result = new ConcurrentHashMap<ReportProcessor<T>, ExecuteResult<T>>();

    /**
     * 构造器
     *
     * @param executor 底层真正执行串行命令的接口
     */
    public SequenceController(CommandExecutor<T> executor) {
        this.executor = executor;
    }

    /**
     * 执行一个简单的同步命令
     *
     * @param command 待执行的命令
     * @param reportProcessor 命令应答处理逻辑
     * @param timeout 超时不再等待
     * @param timeunit 超时单位
     * @return 等待结果
     */
    public ExecuteResult<T> executeSynchronize(T command, final ReportProcessor<T> reportProcessor, long timeout,
        TimeUnit timeunit) {
        BlockingExecuteResult<T> result = new BlockingExecuteResult<T>() {
            @Override
            protected void onTimeout() {
                processor2Result.remove(reportProcessor);
            }
        };
        processor2Result.put(reportProcessor, result);
        // Blocks the caller until a processor sets the result through report or the timeout
        // elapses.
        result.execute(executor, command, timeout, timeunit);
        return result;
    }

    /**
     * 异步的执行某条命令，而不阻塞等待结果
     *
     * @param command 待执行命令
     * @param reportProcessor 命令应答处理逻辑
     */
    public void execute(T command, ReportProcessor<T> reportProcessor) {
        // The processor is registered before the command is sent, as in executeSynchronize.
        processor2Result.put(reportProcessor, new AsynchronousResult<T>());
        executor.execute(command);
    }

    /**
     * 报文数据必须调用该方法才能让阻塞的结果返回
     *
     * @param command 上报数据
     * @return 是否对应某个阻塞等待的命令
     */
    public boolean report(T command) {
        Iterator<Map.Entry<ReportProcessor<T>, ExecuteResult<T>>> iter = processor2Result.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<ReportProcessor<T>, ExecuteResult<T>> entry = iter.next();
            ReportProcessor<T> p = entry.getKey();
            ExecuteResult<T> result = entry.getValue();
            // The map has no defined iteration order, so if several processors could claim the
            // same data, which one wins is not fixed. A processor can wake a blocked waiter only
            // by calling set on the result given here; report only drops the matched entry.
            if (p.process(command, result)) {
                iter.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Holder used by execute: it never reports a timeout, and get returns null until a processor
     * sets a value.
     */
    private static final class AsynchronousResult<T> implements ExecuteResult<T> {
        private T value;

        @Override
        public T get() throws IllegalStateException {
            return value;
        }

        @Override
        public boolean isTimeout() {
            return false;
        }

        @Override
        public void set(T value) throws NullPointerException {
            this.value = value;
        }
    }
}

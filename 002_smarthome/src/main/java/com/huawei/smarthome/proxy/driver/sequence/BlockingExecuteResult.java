/*
 * Lets one thread send a command and block until a reply value arrives through set or until a
 * timeout fires on the ScheduledExecutorService taken from the OSGi context. execute first
 * schedules the timeout task, then hands the command to the CommandExecutor, then waits on a
 * private lock. It waits while no value has been set and the timeout flag is clear. set, called
 * from another thread, cancels the pending timeout, stores the value and wakes the waiter. The
 * timeout task instead raises the flag, wakes the waiter and calls the onTimeout hook, which
 * subclasses override.
 */
package com.huawei.smarthome.proxy.driver.sequence;

import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.CommonUtil;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 等待式阻塞进行命令执行
 *
 * @param <T> 命令类型
 */
public class BlockingExecuteResult<T> implements ExecuteResult<T> {
    private static final LogService logger = LogServiceFactory.getLogService(BlockingExecuteResult.class);

    /**
     * Set by the timeout task or by an interrupt during the wait. It is volatile so the waiting
     * thread and get see it without holding the lock.
     */
    private volatile boolean timeoutFlag;

    private volatile T value;

    private ScheduledFuture<?> timeoutTask;

    private WaitLock waitLock = new WaitLock();

    /**
     * {@inheritDoc}
     */
    @Override
    public T get() {
        if (timeoutFlag) {
            throw new IllegalStateException("No result because of timeout");
        }
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTimeout() {
        return timeoutFlag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void set(T value) {
        CommonUtil.ensureNotNull(value, "value");
        if (!timeoutFlag) {
            // Cancelling the scheduled task keeps a reply that arrived in time from being reported
            // as a timeout afterwards.
            timeoutTask.cancel(true);
        }
        this.value = value;
        logger.d("Set result value=[{0}]", value);
        notifyWaiters();
    }

    private void notifyWaiters() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * 执行某条命令，超时将自动取消阻塞
     *
     * @param executor 执行者
     * @param command 待执行命令
     * @param timeout 超时设置
     * @param timeunit 超时时间单位
     */
    public void execute(final CommandExecutor<T> executor, T command, long timeout, TimeUnit timeunit) {
        ScheduledExecutorService exeService = OsgiUtil.getService(Activator.getContext(),
            ScheduledExecutorService.class, null);
        // The timeout is scheduled before the command is sent, so a command whose reply never
        // comes still ends the wait.
        this.timeoutTask = exeService.schedule(new Runnable() {
            @Override
            public void run() {
                timeoutFlag = true;
                notifyWaiters();
                onTimeout();
            }
        }, timeout, timeunit);
        executor.execute(command);
        try {
            synchronized (waitLock) {
                // The loop re-checks after each wakeup, and a value set before this point means
                // the thread does not wait at all.
                while (value == null && !timeoutFlag) {
                    waitLock.wait();
                }
            }
        } catch (InterruptedException e) {
            timeoutFlag = true;
            onTimeout();
        }
    }

    /**
     * 将要超时时候触发
     */
    protected void onTimeout() {
    }

    private static class WaitLock {
    }
}

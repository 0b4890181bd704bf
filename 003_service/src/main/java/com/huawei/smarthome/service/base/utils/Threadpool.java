/*
 * Holds one process-wide fixed pool of ten threads. Tasks beyond ten wait in the pool's queue
 * until a thread is free.
 */
package com.huawei.smarthome.service.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定义线程池
 */
public class Threadpool {
    private static final int MAX_SIZE = 10;

    /**
     * 持有唯一实例
     */
    private static final class Handle {
        /**
         * The holder class is initialized on the first getInstance call, so the JVM's
         * class-initialization locking creates the pool lazily and only once.
         */
        static Threadpool instance = new Threadpool();
    }

    // 声明ExecutorService
    private ExecutorService mExecutorService = null;

    /**
     * 创建固定大小的线程池
     */
    private Threadpool() {
        mExecutorService = Executors.newFixedThreadPool(MAX_SIZE);
    }

    /**
     * 调用创建唯一对象
     *
     * @return Threadpool
     */
    public static Threadpool getInstance() {
        return Handle.instance;
    }

    // 往池中提交任务
    public void submit(Runnable runnable) {
        // The returned Future is discarded, so an exception thrown by the task stays inside it and
        // never surfaces, unlike with execute.
        mExecutorService.submit(runnable);
    }

    // 执行 runnable
    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}

/*
 * Runs tasks on a shared thread pool and keeps every submitted task in a map keyed by its id, so
 * callers can find, check for or cancel tasks later. execute records the task before it submits
 * the task's future. Inside this class, entries leave the map only through removeTaskFromHolder or
 * stop, so a task stays findable until something removes it. Lookups by sequence number and by tag
 * scan every value in the map. The single instance is created lazily through a holder class.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.LogUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步处理任务管理类。
 */
public class TaskManager
{
    private static final String TAG = "TaskManager";
    
    private ExecutorService mService;
    
    private ConcurrentHashMap<Integer, Task<?>> mTaskMap = new ConcurrentHashMap<Integer, Task<?>>();
    
    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static class Handle
    {
        static TaskManager instance = new TaskManager(4, 10);
    }
    
    /**
     * 获取实例。
     * 
     * @return 管理类实例。
     */
    public static TaskManager getInstance()
    {
        return Handle.instance;
    }
    
    /**
     * The LinkedBlockingQueue is unbounded, and ThreadPoolExecutor adds threads above the core
     * count only when the queue refuses work. So once poolSize threads are busy, further tasks
     * wait in the queue.
     */
    private TaskManager(int poolSize, int maximumPoolSize)
    {
        /*
         * 核心线程数、最大线程数，空闲线程存活时间为0毫秒
         */
        mService = new ThreadPoolExecutor(poolSize, maximumPoolSize, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    }
    
    /**
     * 删除任务从容器里面。
     * @param id 任务编号
     */
    public Task<?> removeTaskFromHolder(Integer id)
    {
        return mTaskMap.remove(id);
    }
    
    /**
     * 执行任务。
     * 
     * @param task 任务。
     */
    public void execute(Task<?> task)
    {
        if (task == null)
        {
            return;
        }
        
        // On ConcurrentHashMap, contains tests values and not keys, so the same task object is not
        // submitted twice. A different task with the same id would replace the stored entry.
        if (!mTaskMap.contains(task))
        {
            // The task is stored before it is submitted so that code running inside it can already
            // find it through getTaskById.
            mTaskMap.put(task.getId(), task);
            mService.execute(task.getFutureTask());
        }
    }
    
    public void execute(Runnable task)
    {
        mService.execute(task);
    }
    
    /**
     * 获取任务。
     * 
     * @param id 任务编号。
     * @return 任务对象。
     */
    public Task<?> getTaskById(int id)
    {
        return mTaskMap.get(id);
    }
    
    /**
     * <br>
     * 功能描述: 根据请求，查找返回的任务对象
     * 
     * @param sequenceNumber 请求序列号
     * @return 任务对象
     */
    public Task<?> getTaskBySequenceNumber(String sequenceNumber)
    {
        // A null or empty sequence number returns null without scanning.
        if(TextUtils.isEmpty(sequenceNumber))
        {
            LogUtil.e(TAG, "getTaskBySequenceNumber TextUtils.isEmpty(sequenceNumber)");
            return null;
        }
        
        if(null == mTaskMap || TextUtils.isEmpty(sequenceNumber))
        {
            LogUtil.e(TAG, "getTaskBySequenceNumber null == mTaskMap");
            return null;
        }
        Task<?> task = null;
        TaskInfoEntity taskInfoEntity = null;
        // Linear scan over all held tasks that returns the first one whose requestId equals the
        // sequence number. ConcurrentHashMap iteration does not fail while other threads add or
        // remove tasks, and if two tasks share a requestId, which one is returned is not fixed.
        Iterator<Task<?>> it = mTaskMap.values().iterator();
        while(it.hasNext())
        {
            task = it.next();
            if(null != task)
            {
                taskInfoEntity = task.getTaskInfoEntity();
                if(null != taskInfoEntity && sequenceNumber.equals(taskInfoEntity.getRequestId()))
                {
                    return task;
                }
            }
        }
        
        return null;
    }
    
    /**
     * 判断是否包含标记的任务。
     * 
     * @param tag 任务标记。
     * @return 是否包含 true, 包含， false, 不包含。
     */
    public boolean contains(String tag)
    {
        // An empty or null tag always counts as not contained.
        if (TextUtils.isEmpty(tag))
        {
            LogUtil.e(TAG, "tag condition can not be NULL!");
            return false;
        }
        
        Iterator<Task<?>> it = mTaskMap.values().iterator();
        while (it.hasNext())
        {
            Task<?> task = it.next();
            // Tasks whose tag is null simply do not match, since tag is known to be non-null here.
            if (tag.equals(task.getTag()))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 取消任务。
     * 
     * @param filter 过滤条件。
     */
    public void cancelAll(TaskFilter filter)
    {
        // Only calls cancel on matching tasks and does not remove them from the map here. The
        // filter must be non-null.
        Task<?> task = null;
        Iterator<Task<?>> it = mTaskMap.values().iterator();
        while (it.hasNext())
        {
            task = it.next();
            if (filter.apply(task))
            {
                task.cancel();
            }
        }
    }
    
    /**
     * 取消标识的所有任务。
     * 
     * @param tag 任务标记。
     */
    public void cancel(final String tag)
    {
        // A null tag cancels nothing. An empty tag is still matched against each task's tag.
        if (tag == null)
        {
            return;
        }
        
        cancelAll(new TaskFilter()
        {
            @Override
            public boolean apply(Task<?> task)
            {
                return tag.equals(task.getTag());
            }
        });
    }
    
    /**
     * 停止任务调度器
     */
    public void stop()
    {
        // shutdownNow interrupts running workers and drops queued work, and the map is then
        // emptied. The pool accepts no new work after this.
        mService.shutdownNow();
        mTaskMap.clear();
    }
    
    /**
     * 任务过滤接口。
     */
    public interface TaskFilter
    {
        /**
         * 是否符合过滤条件。
         * 
         * @param task 任务。
         * @return 符合为true, 否则为 false。
         */
        boolean apply(Task<?> task);
    }
    
}

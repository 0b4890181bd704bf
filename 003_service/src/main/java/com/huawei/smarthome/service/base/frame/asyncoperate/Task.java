/*
 * Runs one asynchronous request described by a TaskInfoEntity and delivers its outcome to subclass
 * callbacks on the main thread. start validates the entity, checks the network and, when config
 * item 2 is true, checks user, gateway and sensor online state; it then arms progress timers,
 * hands the task to TaskManager and arms the timeout. The lower layer reports back through
 * handleSuccess or handleError, which stop every timer, post onSuccess or onError through the
 * shared main-thread Handler, and remove the task from TaskManager's holder. Cancelling the
 * wrapped FutureTask is the single cancellation flag that every callback path checks.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.GatewayServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.NetworkUtil;

import java.util.concurrent.FutureTask;

/**
 * 网络请求任务类<br/>
 * 
 */
public abstract class Task<T> implements ITask {

    private static final String TAG = "Task<T>";
    
    /**
     * 主线程Handler
     */
    protected static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 启动标志及定时器
     */
    private boolean mStarted;
    /**
     * Fixed when the task is constructed; only a positive value arms the timeout timer in start.
     */
    private int mTimeoutMS;
    private Runnable mTimeoutRunnable;
    private Runnable mProgressTipsTimeoutRunnable;
    private Runnable mPeriodicalProgressTipsTimeoutRunnable;


    private Context mContext;

    /**
     * 任务信息
     */
    private TaskInfoEntity mEntity;
    
    /**
     * 包装任务执行的FutureTask
     */
    private FutureTask<Void> mFutureTask;
    
    private String mTag;
    
	/**
	 * 默认请求超时时间<br/>
	 */
	public static final int DEFAULT_TIMEOUT_MS = 20000;
	private static final int PROGRESS_TOAST_TIME = 10000;
	private static final int PERIODICAL_PROGRESS_TOAST_TIME = 10000;
	/**
	 * The delay for the single progress tip; start reads it, so setProgressTipsTimeout must run
	 * before start to take effect.
	 */
	private int mProgressTipsTimeout = PROGRESS_TOAST_TIME;

    public Task(TaskInfoEntity entity, Context context) {
        this(entity, context, DEFAULT_TIMEOUT_MS);
    }

    public Task(TaskInfoEntity entity, Context context, int timeoutMS) {
        mEntity = entity;
        mContext = context;
        // A value of 0 becomes 20000, while a negative value such as -1 is kept and leaves the
        // task without a timeout timer.
        mTimeoutMS = timeoutMS == 0 ? DEFAULT_TIMEOUT_MS : timeoutMS;

        // This is the body of the FutureTask: unless the task is already cancelled, it hands the
        // task to the entity's engine, and it does nothing when the engine is null.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!Task.this.isCancelled()) {
                    if(null != mEntity.getTaskEngine()) {
                        mEntity.getTaskEngine().execute(Task.this);
                    }
                }
            }
        };

        // The FutureTask's cancelled state is the only cancellation flag: cancel sets it and
        // isCancelled reads it.
        mFutureTask = new FutureTask<Void>(runnable, null){
            @Override
            protected void done(){
            }
        };
        
        // Once it fires, this reports status 0 with TaskTimeoutError through handleError, which
        // also stops the progress timers; it is skipped if the task was cancelled first.
        mTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				if (!isCancelled())
				{
					Task.this.handleError(0, new TaskTimeoutError());
				}
			}
        };
        
        mProgressTipsTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                handleProgress();
            }
        };

        // This reposts itself after every tip, so tips appear at 10 s, 20 s, 30 s and so on until
        // a stop call removes it.
        mPeriodicalProgressTipsTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                handleProgress();
                startPeriodcalProgressTipsTimer();
            }
        };
    }

    /**
     * 子类实现：更新相应的UI界面<br/>
     */
    protected abstract void onSuccess(int statusCode, T response);

    /**
     * 子类实现：处理错误<br/>
     */
    protected abstract void onError(int statusCode, TaskError err);

    /**
     * 指令下发请提示进度<br>
     */
    protected void onCommandSent() {};

    /**
     * 操作进度提示，10s后执行，周期模式下每10s循环执行<br>
     */
    protected void onShowProgressTips() {};

    /**
     * 通知APP层调用结果(仅供下一层使用调用)<br/>
     */
    @Override
    public void handleSuccess(final int statusCode, final Object response) {
        // A cancelled task returns here without posting onSuccess.
        if (isCancelled()) {
            LogUtil.d(TAG, "handleSuccess task is canceled");
            return;
        }
        // Timers are stopped first so that a late timeout cannot deliver onError after success.
        stopTimeoutTimer();
        stopProgressTipsTimer();
        stopPeriodcalProgressTipsTimer();
        // The response is passed through as T with no type check at this point.
        final T t = (T)response;
        // onSuccess runs later on the main thread, while removal from the holder below happens
        // right away on the calling thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, t);
            }
        });
        TaskManager.getInstance().removeTaskFromHolder(getId());
    }

    /**
     * 错误处理<br/>
     */
    @Override
    public void handleError(final int errorCode, TaskError error) {
        if (isCancelled()){
            LogUtil.d(TAG, "handleError task is canceled");
            return;
        }
        stopTimeoutTimer();
        stopProgressTipsTimer();
        stopPeriodcalProgressTipsTimer();
        final TaskError dispatchError;
        // A null error is replaced so that onError never receives null.
        if (null == error) {
            dispatchError = new TaskError("auto generate error", null);
            LogUtil.e(TAG, "task error can not be NULL!!!");
        } else {
            dispatchError = error;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(errorCode, dispatchError);
            }
        });
        TaskManager.getInstance().removeTaskFromHolder(getId());
    }

    /**
     * Both progress runnables call this; it posts onShowProgressTips to the main thread.
     */
    public void handleProgress (){
        if (isCancelled()){
            LogUtil.d(TAG, "handleError task is canceled");
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowProgressTips();
            }
        });
    }

    /**
     * A hook for subclasses. Returning false ends start silently, with no onError and mStarted
     * left false, so start may be called again.
     */
    public boolean onPrepareStart(){
        return true;
    }

    @Override
    public void start(String tag) {
        // A second start only logs. Any early return below leaves mStarted false.
        if (!mStarted) {
            // The entity, its message and its engine must all be non-null. Otherwise start only
            // logs, and no callback is made.
            if ((null != mEntity)
                    && (null != mEntity.getUspMessage())
                    && (null != mEntity.getTaskEngine())) {
                setTag(tag);

                if (!onPrepareStart()) {
                    LogUtil.d(TAG, "prepare start" + getId() + " failed");
                    return;
                }

                //check network available
                if(!NetworkUtil.isNetworkAvailable(mContext)) {
                    // Status 0 with NetworkUnavailableError; onError is posted on the main thread
                    // and the task is never queued.
                    handleError( ErrorCodeConst.ERROR_CODE_NOT_RESPONSE_BODY_PICKED,
                            new NetworkUnavailableError());
                    return;
                }

                BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
                // 配置项2：是否启用操作前的在线状态检查
                boolean isOperationExpOpt = Boolean.parseBoolean(baseService.getConfig(2));
                if (isOperationExpOpt) {
                    UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
                    // The user check applies only when the entity asks for it.
                    if (mEntity.isNeedUserOnline() && !userServiceProxy.isOnline()){
                        LogUtil.d(TAG, "isOperationExpOpt isNeedUserOnline but user offline");
                        handleError(ErrorCodeConst.ERROR_CODE_NOT_RESPONSE_BODY_PICKED,
                            new LostConnectionToServerError());
                        return;
                    }

                    GatewayServiceProxy gatewayServiceProxy = (GatewayServiceProxy)ProxyManager.getInstance().getServiceProxy(ProxyManager.GATEWAY_SERVICE_PROXY);
                    if (mEntity.isNeedGatewayOnline() && !gatewayServiceProxy.isGatewayOnline()){
                        LogUtil.d(TAG, "isOperationExpOpt isNeedGatewayOnline but gateway offline");
                        handleError(ErrorCodeConst.ERROR_CODE_NOT_RESPONSE_BODY_PICKED,
                                new GatewayOfflineError());
                        return;
                    }

                    DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
                    // The sensor check runs whenever the entity names a sensor, with no separate
                    // flag.
                    if ((!TextUtils.isEmpty(mEntity.getSensorId())) && (!deviceServiceProxy.isSensorOnline(mEntity.getSensorId()))){
                        LogUtil.d(TAG, "isOperationExpOpt isNeedSensorOnline but sensor offline");
                        handleError(ErrorCodeConst.ERROR_CODE_NOT_RESPONSE_BODY_PICKED,
                                new SensorOfflineError());
                        return;
                    }

                    // Mode 1 shows one tip after mProgressTipsTimeout, mode 2 repeats every 10000
                    // ms, and any other mode shows none.
                    switch (mEntity.getTipMode()){
                        case 1: // 单次进度提示
                            startProgressTipsTimer();
                            break;
                        case 2: // 周期进度提示
                            startPeriodcalProgressTipsTimer();
                            break;
                        default:
                            break;
                    }
                }

                // The context is used only by the network check above, so the reference is dropped
                // before the task is queued.
                mContext = null;

                // The task is queued first; the started flag and the timeout follow, so the
                // timeout clock begins only after queueing.
                TaskManager.getInstance().execute(this);

                // 设置启动标志
                mStarted = true;

                // 超时检测
                if (mTimeoutMS > 0) {
                    // With the default of 20000, TaskTimeoutError arrives after 20 s unless
                    // success, error or cancel removes the timer first.
                    startTimeoutTimer();
                }
                LogUtil.d(TAG, "task info(" + getId() + ") added to queue");
            } else {
                LogUtil.e(TAG, "task info(" + getId() + ") can not be NULL, add to queue failed!");
            }
        } else {
            LogUtil.e(TAG, "task has been started");
        }
    }
    
	/**
	 * 停止任务处理超时检测定时器<br/>
	 */
	protected void stopTimeoutTimer() {
		if (null != mTimeoutRunnable) {
			sHandler.removeCallbacks(mTimeoutRunnable);
		}
	}

	/**
	 * 取消任务处理<br/>
	 */
	@Override
	public void cancel() {

		// With false, a thread that is already running is not interrupted; only the flag is set,
		// so later handleSuccess, handleError and timeout calls return without posting.
		mFutureTask.cancel(false);

		stopTimeoutTimer();

		stopProgressTipsTimer();

		stopPeriodcalProgressTipsTimer();

		LogUtil.i(TAG, "task(" + getId() + ") has been canceled.");

		TaskManager.getInstance().removeTaskFromHolder(getId());
	}

	
	/**
	 * 是否被取消<br/>
	 * 
	 * @return 是否被取消
	 */
	public boolean isCancelled() {
		return mFutureTask.isCancelled();
	}
                

    /**
     * 获取setTag(tag)设置的tag值<br/>
     *
     * @return 网络请求源tag
     */
    public String getTag() {
        return mTag;
    }

    /**
     * 设置当前的tag信息, 区分网络请求源<br/>
     *
     * @param tag 网络请求源tag
     */
    public void setTag(String tag) {
        mTag = tag;
    }


    /**
     * 获取包装好的线程对象<br/>
     */
    protected FutureTask<?> getFutureTask() {
        return mFutureTask;
    }

    /**
     * @return 任务信息唯一ID
     */
    public int getId(){
        if(null == mEntity) {
            // Log lines fall back to -1 when the task has no entity.
            return -1;
        }

        return mEntity.getId();
    }
    
	/**
	 * 开启任务处理超时检测定时器<br/>
	 */
	private void startTimeoutTimer() {
		// The timeout runnable runs on the main looper after mTimeoutMS.
		sHandler.postDelayed(mTimeoutRunnable, mTimeoutMS);
	}

    /**
     * 开启请求提示进度定时器<br/>
     */
    private void startProgressTipsTimer() {
        sHandler.postDelayed(mProgressTipsTimeoutRunnable, mProgressTipsTimeout);
    }

    /**
     * 停止请求进度定时器<br/>
     */
    private void stopProgressTipsTimer() {
        if (null != mProgressTipsTimeoutRunnable) {
            sHandler.removeCallbacks(mProgressTipsTimeoutRunnable);
        }
    }

    /**
     * 开启定期请求提示进度定时器<br/>
     */
    private void startPeriodcalProgressTipsTimer() {
        // The periodic interval is always 10000 ms; setProgressTipsTimeout does not change it.
        sHandler.postDelayed(mPeriodicalProgressTipsTimeoutRunnable, PERIODICAL_PROGRESS_TOAST_TIME);
    }

    /**
     * 停止定期请求进度定时器<br/>
     */
    private void stopPeriodcalProgressTipsTimer() {
        if (null != mPeriodicalProgressTipsTimeoutRunnable) {
            sHandler.removeCallbacks(mPeriodicalProgressTipsTimeoutRunnable);
        }
    }

	public TaskInfoEntity getTaskInfoEntity(){
		return mEntity;
	}

    public int getProgressTipsTimeout() {
        return mProgressTipsTimeout;
    }

    public void setProgressTipsTimeout(int progressTipsTimeout){
        mProgressTipsTimeout = progressTipsTimeout;
    }

    public int getTimeout() {
        return mTimeoutMS;
    }

}

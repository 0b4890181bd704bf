/*
 * Wraps AsyncTask so that subclasses put their work in doInBgdWithCatchException. Any exception
 * that method throws is logged and stored in exception, and the result becomes null. start() runs
 * the task on the shared parallel pool from API 11 on.
 */
package com.huawei.smarthome.service.base.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class SimpleAsyncTask extends AsyncTask<Object, Object, Object> {
  protected Exception exception;

  protected Object doInBgdWithCatchException(Object... params) {
    return null;
  }

  @Override
  protected Object doInBackground(Object... params) {
    try {
      return doInBgdWithCatchException(params);
    } catch (Exception e) {
      LogUtil.e(this.getClass().getSimpleName(), "doInBackground", e);
      exception = e;
      return null;
    }
  }

  /**
   * 启动任务.
   *
   * @param params 接口入参
   */
  @SuppressLint("NewApi")
  public void start(Object params) {
    // AsyncTask lets a task run only once, so a second start throws, and the exception is printed
    // here rather than passed on.
    try {
      if (Build.VERSION.SDK_INT >= 11) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
      } else {
        this.execute(params);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

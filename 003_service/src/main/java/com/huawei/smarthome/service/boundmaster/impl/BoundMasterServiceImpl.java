/*
 * Stores and pages diagnostic messages through ORMLite. init must run first: it keeps the context
 * that getDao needs, publishes this object to ProxyManager and subscribes to EventBus, after which
 * onEvent inserts every posted BoundMessage. Reads page by descending id, with an optional
 * tipLevel filter. deleteOverflow trims to the newest 1000 only when someone calls it, because
 * create never does. SQL errors are logged and become empty lists or no-ops, so callers never see
 * exceptions.
 */
package com.huawei.smarthome.service.boundmaster.impl;

import android.content.Context;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.BoundMasterServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;
import com.huawei.smarthome.service.boundmaster.constants.TipLevel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the diagnostic messages that BoundMasterUtil posts in their table, newest first, and serves
 * them as the BoundMaster proxy (5).
 */
public class BoundMasterServiceImpl implements Servicable, BoundMasterServiceProxy {
    private static final String TAG = "BoundMasterService";

    /**
     * deleteOverflow keeps this many of the newest messages.
     */
    private static final int MAX_MESSAGE_COUNT = 1000;

    /**
     * Null until init. It also serves as the initialized flag, and getDao reads it on every call.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        // A second init returns before touching ProxyManager or EventBus, so one instance is
        // published and subscribed only once.
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        ProxyManager.getInstance().setServiceProxy(ProxyManager.BOUND_MASTER_PROXY, this);
        EventBus.getDefault().register(this);
    }

    /**
     * A message posted by BoundMasterUtil, on the poster's thread.
     */
    public void onEvent(BoundMessage message) {
        // The insert completes before BoundMasterUtil's post returns. A failed insert is only
        // logged, so that message is dropped.
        create(message);
    }

    /**
     * Fetched from the DatabaseHelper on every call rather than cached, so it depends on mContext
     * having been set by init.
     */
    private Dao<BoundMessage, Integer> getDao() {
        return DatabaseHelper.getHelper(mContext).getBoundMessageDao();
    }

    @Override
    public void create(BoundMessage message) {
        try {
            getDao().create(message);
        } catch (SQLException e) {
            LogUtil.e(TAG, "create", e);
        }
    }

    @Override
    public List<BoundMessage> queryForAll() {
        // A count of -1 skips offset and limit, so every row comes back, newest first.
        return queryByPage(null, 0, -1);
    }

    @Override
    public List<BoundMessage> queryByPage(int startIndex, int count) {
        return queryByPage(null, startIndex, count);
    }

    @Override
    public List<BoundMessage> queryInfoByPage(int startIndex, int count) {
        return queryByPage(TipLevel.INFO, startIndex, count);
    }

    @Override
    public List<BoundMessage> queryErrorByPage(int startIndex, int count) {
        return queryByPage(TipLevel.ERROR, startIndex, count);
    }

    /**
     * The messages of a tip level (null: all), newest first, from startIndex on, count of them (-1:
     * all).
     */
    private List<BoundMessage> queryByPage(String tipLevel, int startIndex, int count) {
        try {
            QueryBuilder<BoundMessage, Integer> builder = getDao().queryBuilder();
            if (null != tipLevel) {
                // SelectArg binds the level as a query parameter instead of splicing it into the
                // SQL text.
                builder.where().eq("tipLevel", new SelectArg(tipLevel));
            }
            // Descending id puts the most recently inserted messages first.
            builder.orderBy("id", false);
            if (count >= 0) {
                // Example: startIndex 20 and count 10 return the 21st to 30th newest rows. With a
                // negative count, startIndex is ignored.
                builder.offset((long) startIndex).limit((long) count);
            }
            return builder.query();
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryByPage", e);
        }
        // Reached only after an SQLException; callers get an empty list, never null.
        return new ArrayList<>();
    }

    @Override
    public void deleteOverflow() {
        try {
            // Example: 1250 rows give an overflow of 250. The 250 lowest ids, the oldest, are
            // selected and deleted, leaving 1000.
            long overflow = getDao().countOf() - MAX_MESSAGE_COUNT;
            if (overflow > 0) {
                getDao().delete(getDao().queryBuilder().orderBy("id", true).limit(overflow).query());
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteOverflow", e);
        }
    }

    @Override
    public void deleteALL() {
        try {
            // A delete builder with no where clause removes every row.
            getDao().deleteBuilder().delete();
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteALL", e);
        }
    }

    @Override
    public void deleteById(int targetId) {
        try {
            getDao().deleteById(targetId);
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteById", e);
        }
    }

    @Override
    public String getConfig(int key) {
        // Returns null for any key; setConfig and close below do nothing in this service.
        return null;
    }

    @Override
    public void setConfig(int key, String value) {
    }

    @Override
    public void close() {
    }
}

/*
 * Provides schema upgrade and JSON helpers for the ORMLite tables on SQLite. upgradeTable keeps a
 * table's rows across a class change: it renames the old table to a temp name, lets ORMLite create
 * the new table from the class, copies the old columns across, then drops the temp table, all in a
 * single transaction. extractTableName and getColumnNames supply the table name and the column
 * list for that copy. The remaining methods convert lists and objects to and from fastjson strings
 * for storing them in text columns.
 */
package com.huawei.smarthome.service.base.db.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.j256.ormlite.misc.JavaxPersistence;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 数据库工具类
 */
public class DatabaseUtil {
    public static final String TAG = "DatabaseUtil";

    /**
     * 扩展字段升级表格.
     *
     * @param db 数据库对象
     * @param connectionSource connectionSource
     * @param clazz 升级表格所对应的类
     * @param <T> 表格对应
     */
    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz) {
        // The table name is resolved the same way ORMLite names the table, so the rename and the
        // create refer to the same table.
        String tableName = extractTableName(clazz);

        LogUtil.d(TAG, "upgradeTable tableName = " + tableName);
        db.beginTransaction();
        try {
            // 临时表格
            String tempTableName = tableName + "_temp";
            // 把之前的表格备份起来
            // DROP TABLE IF EXISTS tempName;
            String dropTempTableSql = String.format("DROP TABLE IF EXISTS %s", tempTableName);
            try {
                db.execSQL(dropTempTableSql);
            } catch (Exception e) {
                LogUtil.e(TAG, "DROP failed : " + e.getLocalizedMessage());
            }
            LogUtil.d(TAG, "DROP temp over");
            // ALTER TABLE tableName RENAME TO tempName;
            String alterSql = String.format("ALTER TABLE %s RENAME TO %s", tableName, tempTableName);
            // Failures of drop, rename and create are only logged and the steps continue; if the
            // rename failed, the temp table has no columns to read and the INSERT below fails.
            try {
                db.execSQL(alterSql);
            } catch (Exception e) {
                LogUtil.e(TAG, "Alter failed : " + e.getLocalizedMessage());
            }
            LogUtil.d(TAG, "Alter over");
            try {
                // create new table
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (Exception e) {
                LogUtil.e(TAG, "SQL exception:", e.getLocalizedMessage());
            }
            LogUtil.d(TAG, "create over");
            // 获得临时表格的字段列表
            // SELECT * FROM tempName;
            String columns =
                    Arrays.toString(getColumnNames(db, tempTableName)).replace("[", "").replace("]", "");
            LogUtil.d(TAG, "upgradeTable columns = " + columns);
            // INSERT INTO tableName (columns) SELECT columns FROM tempName;
            String insertSql = String.format("INSERT INTO %s (%s) SELECT %s FROM %s", tableName, columns,
                    columns, tempTableName);
            // An exception here or in the later drop skips setTransactionSuccessful, so
            // endTransaction rolls back the rename and create as well.
            db.execSQL(insertSql);
            LogUtil.d(TAG, "INSERT over");
            // DROP TABLE IF EXISTS tempName;
            dropTempTableSql = String.format("DROP TABLE IF EXISTS %s", tempTableName);
            db.execSQL(dropTempTableSql);
            LogUtil.d(TAG, "DROP temp over 2");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(TAG, "upgradeTable exception:", e);
        } finally {
            db.endTransaction();
        }
        LogUtil.d(TAG, "upgradeTable over ");
    }

    /**
     * Name precedence: a non-empty DatabaseTable tableName, then a JavaxPersistence entity name,
     * else the lower-cased simple class name, e.g. Room gives "room".
     */
    private static <T> String extractTableName(Class<T> clazz) {
        DatabaseTable databaseTable = clazz.getAnnotation(DatabaseTable.class);
        String tableName;
        if (databaseTable == null || databaseTable.tableName().length() <= 0) {
            tableName = JavaxPersistence.getEntityName(clazz);
            if (tableName == null) {
                tableName = clazz.getSimpleName().toLowerCase();
            }
        } else {
            tableName = databaseTable.tableName();
        }
        return tableName;
    }

    /**
     * Reads only the cursor's column names, without iterating rows; any failure returns an empty
     * array instead of throwing.
     */
    private static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columns;
        Cursor cursor;
        String sqlFormat = "select * from %s";
        String sql = String.format(sqlFormat, tableName);
        try {
            cursor = db.rawQuery(sql, new String[0]);
            columns = cursor.getColumnNames();
            LogUtil.d(TAG, "getColumnNames = " + Arrays.toString(columns));
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "getColumnNames : " + e.getLocalizedMessage());
            columns = new String[0];
        }

        return columns;
    }

    /**
     * Returns the given list when it has elements; otherwise parses listString, and if that string
     * is empty the original null or empty list is returned.
     */
    public static <T> List<T> getCachedList(List<T> list, String listString, Class<T> classz) {
        if (list == null || list.isEmpty()) {
            if (!TextUtils.isEmpty(listString)) {
                list = JSON.parseArray(listString, classz);
            }
        }
        return list;
    }

    /**
     * A null or empty list gives "" rather than "[]", so getListFromString later returns null for
     * it.
     */
    public static <T> String getStringFromList(List<T> list) {
        String listString = "";
        if (list != null && !list.isEmpty()) {
            listString = JSON.toJSONString(list);
        }
        return listString;
    }

    /**
     * An empty or null string gives null instead of an empty list.
     */
    public static <T> List<T> getListFromString(String listString, Class<T> classz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(listString)) {
            list = JSON.parseArray(listString, classz);
        }
        return list;
    }

    /**
     * An empty or null string gives null; otherwise fastjson parses a single object of the given
     * class.
     */
    public static <T> T getEntityFromString(String listString, Class<T> classz) {
        T entity = null;
        if (!TextUtils.isEmpty(listString)) {
            entity = JSON.parseObject(listString, classz);
        }
        return entity;
    }


}

/*
 * Builds a per-token database file name from the first ten characters of an access token.
 */
package com.huawei.smarthome.service.base.db.utils;

/**
 * 数据库操作类.
 *
 */
public class DatabaseBiz {
    private static final String SMARTHOME_DATABASE_NAME_FLAG = "-Smarthome.db";

    private static final int ENCRYPT_SUB_STRING_END_INDEX = 10;

    public static String getDatabaseName(String accessToken) {
        if (null != accessToken) {
            // The token must have at least 10 characters or substring throws; "abcdefghijkl" gives
            // "abcdefghij-Smarthome.db".
            String encryptDatabaseNameFlag = accessToken.substring(0, ENCRYPT_SUB_STRING_END_INDEX);
            return encryptDatabaseNameFlag + SMARTHOME_DATABASE_NAME_FLAG;
        }
        // A null token yields a null name instead of a file name.
        return null;
    }
}

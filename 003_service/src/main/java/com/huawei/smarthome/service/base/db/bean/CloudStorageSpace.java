/*
 * Holds one database row of cloud storage usage: bucket and object counts, quota and used size
 * both as unit-bearing text and as raw bytes, and a usage level from 0 to 3. getConsumedLevel
 * works out the level from the byte fields whenever the quota is nonzero, and isFull relies on it.
 * setConsumedLevel works the other way, rewriting the used bytes from the quota so that a later
 * read gives back the same level. The id and consumedLevel fields are marked to be left out of
 * JSON.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.CloudStorageSpaceDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 云空间信息.
 */
@DatabaseTable(tableName = "t_cloud_storage_space", daoClass = CloudStorageSpaceDaoImpl.class)
public class CloudStorageSpace {
    /**
     * 云空间使用空间等级-0.
     */
    public static final int CONSUMED_LEVEL_0 = 0;
    /**
     * 云空间使用空间等级-1.
     */
    public static final int CONSUMED_LEVEL_1 = 1;
    /**
     * 云空间使用空间等级-2.
     */
    public static final int CONSUMED_LEVEL_2 = 2;
    /**
     * 云空间使用空间等级-3.
     */
    public static final int CONSUMED_LEVEL_3 = 3;
    /**
     * The three bounds are in hundredths of a percent, the same unit as the ratio in
     * getConsumedLevel, so 8000 means 80%.
     */
    public static final int CONSUMED_LEVEL_0_MAX = 8000;
    public static final int CONSUMED_LEVEL_1_MAX = 9000;
    public static final int CONSUMED_LEVEL_2_MAX = 9990;
    /**
     * ORMLite generates this key on insert.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;
    /**
     * 云空间已使用的存储桶数量.
     */
    @DatabaseField
    private int bucketCount;
    /**
     * 云空间已存储的对象数量.
     */
    @DatabaseField
    private int objectCount;
    /**
     * 云空间总配额,带单位如“1GB”.
     */
    @DatabaseField
    private String quota;
    /**
     * 云空间已使用存储空间大小,带单位如“1GB”.
     */
    @DatabaseField
    private String spaceSize;
    /**
     * 云空间总配额,字节.
     */
    @DatabaseField
    private long quotaByte;
    /**
     * 已使用存储空间大小,字节.
     */
    @DatabaseField
    private long spaceSizeByte;
    /**
     * 云空间占用大小的等级,用于判断提示,"0"为空间值为总存储空间一半,"1"为空间大于80%,"2"为空间大于90%,"3"为已占满.
     */
    @DatabaseField
    @JSONField(serialize = false, deserialize = false)
    private int consumedLevel;

    /**
     * Obtains the ID.
     *
     * @return ID
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the ID.
     *
     * @param id ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 云空间已使用的存储桶数量.
     *
     * @return bucketCount 云空间已使用的存储桶数量
     */
    public int getBucketCount() {
        return bucketCount;
    }

    /**
     * 云空间已使用的存储桶数量.
     *
     * @param bucketCount 云空间已使用的存储桶数量
     */
    public void setBucketCount(int bucketCount) {
        this.bucketCount = bucketCount;
    }

    /**
     * 云空间已存储的对象数量.
     *
     * @return objectCount 云空间已存储的对象数量
     */
    public int getObjectCount() {
        return objectCount;
    }

    /**
     * 云空间已存储的对象数量.
     *
     * @param objectCount 云空间已存储的对象数量
     */
    public void setObjectCount(int objectCount) {
        this.objectCount = objectCount;
    }

    /**
     * 云空间总配额,带单位如“1GB”.
     *
     * @return quota 云空间总配额
     */
    public String getQuota() {
        return quota;
    }

    /**
     * 云空间总配额,带单位如“1GB”.
     *
     * @param quota 云空间总配额
     */
    public void setQuota(String quota) {
        this.quota = quota;
    }

    /**
     * 云空间已使用存储空间大小,带单位如“1GB”.
     *
     * @return spaceSize 云空间已使用存储空间大小
     */
    public String getSpaceSize() {
        return spaceSize;
    }

    /**
     * 云空间已使用存储空间大小,带单位如“1GB”.
     *
     * @param spaceSize 云空间已使用存储空间大小
     */
    public void setSpaceSize(String spaceSize) {
        this.spaceSize = spaceSize;
    }

    /**
     * 云空间总配额,字节.
     *
     * @return quotaByte 云空间总配额
     */
    public long getQuotaByte() {
        return quotaByte;
    }

    /**
     * 云空间总配额,字节.
     *
     * @param quotaByte 云空间总配额
     */
    public void setQuotaByte(long quotaByte) {
        this.quotaByte = quotaByte;
    }

    /**
     * 已使用存储空间大小,字节.
     *
     * @return spaceSizeByte 已使用存储空间大小
     */
    public long getSpaceSizeByte() {
        return spaceSizeByte;
    }

    /**
     * 已使用存储空间大小,字节.
     *
     * @param spaceSizeByte 已使用存储空间大小
     */
    public void setSpaceSizeByte(long spaceSizeByte) {
        this.spaceSizeByte = spaceSizeByte;
    }

    /**
     * 云空间是否已满.
     *
     * @return boolean 是true否false
     */
    public boolean isFull() {
        // This recomputes the level first, so a quota of 10000 bytes with 9995 used gives 9995 >
        // 9990, which is level 3 and full.
        int level = getConsumedLevel();
        return CloudStorageSpace.CONSUMED_LEVEL_3 == level;
    }

    /**
     * 云空间占用大小的等级,用于判断提示,"0"为空间值为总存储空间一半,"1"为空间大于80%,"2"为空间大于90%,"3"为已占满.
     *
     * @return consumedLevel 存储空间等级
     */
    public int getConsumedLevel() {
        // With a zero quota this division is skipped, so the stored level is returned as it was
        // loaded or set.
        if (0 != quotaByte) {
            // 使用比例,以万分之一为单位
            int persent = (int) ((spaceSizeByte * 10000) / quotaByte);
            // The ratio is cut down by integer division, so 7999.9 becomes 7999 and stays at level
            // 0. Example: 850 of 1000 bytes gives 8500, which is level 1.
            if (persent >= CONSUMED_LEVEL_0_MAX && persent < CONSUMED_LEVEL_1_MAX) {
                consumedLevel = CONSUMED_LEVEL_1;
            } else if (persent >= CONSUMED_LEVEL_1_MAX && persent <= CONSUMED_LEVEL_2_MAX) {
                // Both ends are inclusive, so the range runs from 90% up to exactly 99.9%. For
                // example, 995 of 1000 bytes gives 9950, which is level 2.
                consumedLevel = CONSUMED_LEVEL_2;
            } else if (persent > CONSUMED_LEVEL_2_MAX) {
                consumedLevel = CONSUMED_LEVEL_3;
            } else {
                // This also covers a ratio below zero if the byte fields hold negative values.
                consumedLevel = CONSUMED_LEVEL_0;
            }
        }

        // The result is written back to the field, so toString and JSON output only show the
        // current level after this getter has run.
        return consumedLevel;
    }

    /**
     * 云空间占用大小的等级,用于判断提示,"0"为空间值为总存储空间一半,"1"为空间大于80%,"2"为空间大于90%,"3"为已占满.
     *
     * @param consumedLevel 存储空间等级
     */
    public void setConsumedLevel(int consumedLevel) {
        // Set quotaByte before this method. Otherwise the used bytes come from the old quota,
        // which is 0 by default.
        switch (consumedLevel) {
            case CONSUMED_LEVEL_0:
                // Each target share (50%, 85%, 95%, 100%) falls inside the matching band of
                // getConsumedLevel. With a quota of 1000 these give 5000, 8500, 9500 and 10000
                // hundredths of a percent, so the level reads back unchanged.
                spaceSizeByte = quotaByte / 2;
                break;
            case CONSUMED_LEVEL_1:
                spaceSizeByte = quotaByte * 85 / 100;
                break;
            case CONSUMED_LEVEL_2:
                spaceSizeByte = quotaByte * 95 / 100;
                break;
            case CONSUMED_LEVEL_3:
                spaceSizeByte = quotaByte;
                break;
            default:
                // For an unknown level the used bytes stay as they are, and with a nonzero quota
                // the next getConsumedLevel call replaces the stored value.
                break;
        }
        this.consumedLevel = consumedLevel;
    }

    @Override
    public String toString() {
        // This prints the stored consumedLevel field as it is, without recomputing it.
        return "CloudStorageSpace{" + "id='" + id + '\''
                + ", bucketCount='" + bucketCount + '\''
                + ", objectCount='" + objectCount + '\''
                + ", quota='" + quota + '\''
                + ", spaceSize='" + spaceSize + '\''
                + ", quotaByte='" + quotaByte + '\''
                + ", spaceSizeByte='" + spaceSizeByte + '\''
                + ", consumedLevel='" + consumedLevel + '}';
    }
}

/*
 * Holds storage usage figures for the user's private bucket as strings and derives a consumption
 * level from the byte-count pair. getConsumedLevel parses spaceSizeByte and quotaByte, scales
 * usage to hundredths of a percent and maps the result onto four levels using the threshold
 * constants.
 */
package com.huawei.smarthome.service.device.bean;

public class UdsStorageInfo {
    private String bucketCount;
    private String objectCount;
    private String quota;
    private String spaceSize;
    private String quotaByte;
    private String spaceSizeByte;
    // 消耗水准
    private int consumedLevel;

    /**
     * Thresholds are in hundredths of a percent: 8000 is 80%, 9000 is 90% and 9990 is 99.9%.
     */
    public static final int CONSUMED_LEVEL_0_MAX = 8000;
    public static final int CONSUMED_LEVEL_1_MAX = 9000;
    public static final int CONSUMED_LEVEL_2_MAX = 9990;

    public static final int CONSUMED_LEVEL_0 = 0;
    public static final int CONSUMED_LEVEL_1 = 1;
    public static final int CONSUMED_LEVEL_2 = 2;
    public static final int CONSUMED_LEVEL_3 = 3;

    public String getBucketCount() {
        return bucketCount;
    }

    public void setBucketCount(String bucketCount) {
        this.bucketCount = bucketCount;
    }

    public String getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(String objectCount) {
        this.objectCount = objectCount;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(String spaceSize) {
        this.spaceSize = spaceSize;
    }

    public String getQuotaByte() {
        return quotaByte;
    }

    public void setQuotaByte(String quotaByte) {
        this.quotaByte = quotaByte;
    }

    public String getSpaceSizeByte() {
        return spaceSizeByte;
    }

    public void setSpaceSizeByte(String spaceSizeByte) {
        this.spaceSizeByte = spaceSizeByte;
    }

    /**
     * Example: spaceSizeByte 850 and quotaByte 1000 give 850*10000/1000 = 8500, which falls in
     * [8000, 9000) and yields level 1. Below 8000 is level 0, 9000 to 9990 inclusive is level 2,
     * and above 9990 is level 3. Null or non-numeric byte strings throw NumberFormatException.
     */
    public int getConsumedLevel() {
        int percent;
        // A zero quota skips the division, avoiding ArithmeticException, so the previously stored
        // level is returned, which starts at 0.
        if (0 != Long.parseLong(quotaByte)) {
            percent = (int) ((Long.parseLong(spaceSizeByte) * 10000) / Long.parseLong(quotaByte));
            if (percent >= CONSUMED_LEVEL_0_MAX && percent < CONSUMED_LEVEL_1_MAX) {
                consumedLevel = CONSUMED_LEVEL_1;
            } else if (percent >= CONSUMED_LEVEL_1_MAX && percent <= CONSUMED_LEVEL_2_MAX) {
                consumedLevel = CONSUMED_LEVEL_2;
            } else if (percent > CONSUMED_LEVEL_2_MAX) {
                consumedLevel = CONSUMED_LEVEL_3;
            } else {
                consumedLevel = CONSUMED_LEVEL_0;
            }
        }

        return consumedLevel;
    }

    @Override
    public String toString() {
        return "UdsStorageInfo{" +
                " bucketCount = " + bucketCount
                + ", objectCount = " + objectCount
                + ", quota = " + quota
                + ", spaceSize = " + spaceSize
                + ", quotaByte = " + quotaByte
                + ", spaceSizeByte = " + spaceSizeByte + "}";
    }
}

/*
 * Item that carries a settable sort number and a unique key string.
 */
package com.huawei.smarthome.service.base.itf;

public interface Sortable {
    int getSortNumber();

    void setSortNumber(int sortNumber);

    String getSortUniqueKey();
}

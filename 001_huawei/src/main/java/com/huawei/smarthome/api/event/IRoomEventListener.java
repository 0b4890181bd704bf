/*
 * Declares callbacks for room additions, removals and renames, each identified by room id.
 */
package com.huawei.smarthome.api.event;

public interface IRoomEventListener {

    void roomAdded(String roomId);

    void roomRemoved(String roomId);

    void roomRenamed(String roomId, String name);
}

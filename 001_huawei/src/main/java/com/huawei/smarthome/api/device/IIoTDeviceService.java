/*
 * Declares an asynchronous smart-home API. Room and device operations return void and hand their
 * results, or an ActionException, to a Callback. Only doAction returns a JSONObject directly, and
 * it can throw instead. Room changes can also be observed by registering IRoomEventListener
 * instances.
 */
package com.huawei.smarthome.api.device;

import com.huawei.smarthome.api.event.IRoomEventListener;
import com.huawei.smarthome.api.exception.ActionException;

import java.util.List;

import org.json.JSONObject;

public interface IIoTDeviceService {

    /**
     * execution device action
     *
     * @param hdmName  device class
     * @param action   device action name
     */
    JSONObject doAction(String hdmName, String params, JSONObject body, String action) throws ActionException;

    void addRoom(String roomName, Callback<RoomMeta> callback);

    void queryRoomList(Callback<List<RoomMeta>> callback);

    void deleteRoom(String roomId, Callback<Boolean> callback);

    void modifyRoom(String roomId, String roomName, Callback<Boolean> callback);


    void getDeviceList(Callback<List<SmartHomeDevice>> callback);

    /**
     * Takes an int time value and delivers the discovered devices as a list through the callback.
     */
    void enableDeviceInclude(int time, Callback<List<DiscoverDevice>> callback);

    void addDiscoverDevice(String sn, String roomId, Callback<Boolean> callback);

    /**
     * This overload of addDiscoverDevice also takes a room name alongside the room id.
     */
    void addDiscoverDevice(String sn, String roomId, String roomName, Callback<Boolean> callback);

    void deleteDevice(String sn, Callback<Boolean> callback);


    void renameDevice(String sn, String name, Callback<Boolean> callback);


    void moveDeviceToRoom(String sn, String roomId, Callback<Boolean> callback);

    /**
     * The registered listener receives roomAdded, roomRemoved and roomRenamed calls until it is
     * passed to removeRoomEventListener.
     */
    void addRoomEventListener(IRoomEventListener roomEventListener);

    void removeRoomEventListener(IRoomEventListener roomEventListener);
}

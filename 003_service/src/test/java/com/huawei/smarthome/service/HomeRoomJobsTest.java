/*
 * Tests the device service's home and room jobs: the home kept in the local database, rooms
 * created, updated and deleted at the cloud, devices moved between rooms, and the pushes that
 * change them. Setup runs home(), so home 7 is current in every test. Push tests post to the
 * cloud's /push path and then wait, either on broadcast intents collected by broadcasts(...) or on
 * the stored value, because pushes are handled asynchronously. device(roomId) builds the one
 * device, "d1", that every move uses.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.bean.Room;
import com.huawei.smarthome.service.device.itf.DeviceService;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The home and room jobs of the Device service. */
public class HomeRoomJobsTest extends CloudAppTest {
    private DeviceService device;

    @Before
    public void queryHome() throws Exception {
        device = ServiceManager.getInstance().getService("Device");
        home();
    }

    @Test
    public void queryHomeInfoStoresTheHome() {
        assertEquals(7, device.getHomeId());
        // After resetHomeInfo the local query must still find the home and its gateway key, so the
        // reset leaves the stored row.
        device.resetHomeInfo();
        Home home = device.queryHomeFromLocalDb();
        assertEquals("gw1", home.getGatewayKey());
        home.setTimezoneID("Asia/Tokyo");
        // Writing the changed home back must keep id 7, and the new time zone must be read back
        // from the database.
        device.createOrUpdateHomeToDb(home);
        assertEquals(7, device.getHomeId());
        assertEquals("Asia/Tokyo", device.queryHomeFromLocalDb().getTimezoneID());
    }

    @Test
    public void homePositionIsStoredFromItsPush() throws Exception {
        login();
        // The stored home is checked only after the homePositionUpdated push that carries the
        // cloud's copy of the position, so this exercises the push handler's storing and not the
        // job's.
        run(device.modifyHomePositionInfo(48.8566, 2.3522, 300));
        String position = cloud("GET", "/userApp/homes/7/position", null);
        cloud("POST", "/push", "{\"header\":{\"category\":\"home\",\"notifyType\":\"homePositionUpdated\"},"
                + "\"body\":" + position + "}");
        waitFor(() -> device.queryHomeFromLocalDb().getRadius() == 300);
        // Coordinates are expected to be stored scaled by a million: 48.8566 becomes 48856600 and
        // 2.3522 becomes 2352200.
        assertEquals(48856600, device.queryHomeFromLocalDb().getLatitude());
        assertEquals(2352200, device.queryHomeFromLocalDb().getLongitude());
    }

    @Test
    public void createdRoomIsQueriedAndKept() {
        Room room = (Room) run(device.createRoom("Kitchen", "icon1"));
        // The new room must be first in queryRoom's list, found by getRoomById, and stored with
        // home 7.
        List<Room> rooms = (List<Room>) run(device.queryRoom());
        assertEquals(room.getId(), rooms.get(0).getId());
        assertEquals("Kitchen", device.getRoomById(room.getId()).getName());
        assertEquals(7, device.queryRoomsFromDB().get(0).getHomeId());
    }

    @Test
    public void deletedRoomsDevicesMoveToTheDefaultRoom() {
        // The first room is created with the name "default"; deleting Den must return Den's id,
        // remove the room and move d1 from Den into that first room.
        Room home = (Room) run(device.createRoom("default", ""));
        Room den = (Room) run(device.createRoom("Den", ""));
        device.createOrUpdateDevice(device(den.getId()));
        assertEquals(den.getId(), run(device.deleteRoom(den.getId())));
        assertNull(device.getRoomById(den.getId()));
        assertEquals(home.getId(), device.getDeviceById("d1").getRoomId());
    }

    @Test
    public void updatedRoomIsKept() {
        Room room = (Room) run(device.createRoom("Den", ""));
        run(device.updateRoom(room.getId(), "Study", "icon2"));
        assertEquals("Study", device.getRoomById(room.getId()).getName());
    }

    @Test
    public void devicesMoveToTheirNewRooms() {
        device.createOrUpdateDevice(device(0));
        // The map goes from device id to room id; no room 5 is created, yet d1 must move to 5 and
        // be listed under it.
        run(device.batchUpdateDeviceRoomInfo(Collections.singletonMap("d1", 5)));
        assertEquals(5, device.getDeviceById("d1").getRoomId());
        assertEquals("d1", device.getDevicesFromCurrentRoom(5).get(0).getDeviceId());
    }

    @Test
    public void roomPushesKeepTheRooms() throws Exception {
        login();
        // The listeners are registered before any push so that no broadcast is missed.
        List<Intent> added = broadcasts(DeviceService.EVENT_ROOM_INFO_ADDED);
        List<Intent> deleted = broadcasts(DeviceService.EVENT_ROOM_INFO_DELETED);
        List<Intent> moved = broadcasts(DeviceService.EVENT_DEVIVE_ROOM_INFO_CHANGED);
        device.createOrUpdateDevice(device(0));
        push("roomCreated", "{\"roomId\":3,\"name\":\"Hall\",\"homeId\":7}");
        waitFor(() -> !added.isEmpty());
        assertEquals("Hall", device.getRoomById(3).getName());
        push("roomUpdated", "{\"roomId\":3,\"name\":\"Porch\"}");
        waitFor(() -> "Porch".equals(device.getRoomById(3).getName()));
        // Device moves arrive under the device category, not room, so this push is built here and
        // not through push(...).
        cloud("POST", "/push", "{\"header\":{\"category\":\"device\",\"notifyType\":\"deviceRoomInfoChanged\"},"
                + "\"body\":{\"requests\":[{\"deviceId\":\"d1\",\"roomId\":3}]}}");
        waitFor(() -> !moved.isEmpty());
        assertEquals(3, device.getDeviceById("d1").getRoomId());
        push("roomDeleted", "{\"roomId\":3}");
        waitFor(() -> !deleted.isEmpty());
        assertNull(device.getRoomById(3));
        // After the roomDeleted push, d1's room id must be 0, since this home has no room named
        // "default".
        assertEquals(0, device.getDeviceById("d1").getRoomId());
    }

    /**
     * Wraps the body in a header with category "room" and the given notifyType.
     */
    private void push(String notifyType, String body) throws Exception {
        cloud("POST", "/push", "{\"header\":{\"category\":\"room\",\"notifyType\":\"" + notifyType + "\"},\"body\":"
                + body + "}");
    }

    /**
     * Builds device d1 in home 7 with the given room; it is not stored until createOrUpdateDevice
     * is called.
     */
    private static Device device(int roomId) {
        Device device = new Device();
        device.setDeviceId("d1");
        device.setHomeId(7);
        device.setRoomId(roomId);
        return device;
    }
}

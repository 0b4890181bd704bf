/*
 * Runs the Base service's jobs against the local CloudServer and the app database. A cloud job
 * goes through run, which waits for the task to finish; the test first primes the job's answer
 * with a PUT on its path, or afterwards reads back with a GET what the job sent there. Local
 * record methods are called directly and read back at once. Tests that list rows clear them first,
 * so that earlier rows do not shift the indexes they check.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.smarthome.service.base.bean.UpgradeInfoEntity;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.itf.Sortable;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.utils.NetSettingManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Base jobs: its cloud calls and its local records. */
public class BaseJobsTest extends CloudAppTest {
    @Test
    public void appStartInitsTheServicesAndPointsThemAtTheCloud() {
        // Proxy slots 0 through 6 inclusive, seven in all, must each be registered once the app
        // has started.
        for (int proxy = 0; proxy <= 6; proxy++) {
            assertNotNull("proxy " + proxy, ProxyManager.getInstance().getServiceProxy(proxy));
        }
        assertEquals("http://127.0.0.1:9000", NetSettingManager.getInstance().getBasePath());
        // Config slot 0 holds the host; slot 1, the port, is the one that startCloud rewrites
        // before each test.
        assertEquals("127.0.0.1", user.getConfig(0));
        assertTrue(DatabaseHelper.getHelper(app).isOpen());
    }

    @Test
    public void appGetNewVersionGivesTheCloudsPackage() throws Exception {
        // Primes the package answer, so the version read back comes straight from what the server
        // was given.
        cloud("PUT", "/userApp/v1.1.0/package", "{\"version\":\"2.0.0\"}");
        assertEquals("2.0.0", ((UpgradeInfoEntity) run(base.appGetNewVersion())).getVersion());
    }

    @Test
    public void shortcutsAreQueriedAndSaved() throws Exception {
        login();
        // The layout path is per home, so the home id has to come from the device proxy after
        // login.
        int home = ((DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY)).getHomeId();
        String layout = "/userApp/v1.1.0/homes/" + home + "/layout";
        cloud("PUT", layout, "[{\"id\":3,\"type\":\"rule\"}]");
        List<GridDisplayEntity> shortcuts = (List<GridDisplayEntity>) run(base.queryAllShortcut());
        assertEquals(3, shortcuts.get(0).getId());
        // Saving sends the list back; the body the job wrote to the layout path carries a
        // layoutInfoList key, which the GET checks for.
        run(base.saveShortcut(shortcuts));
        assertTrue(cloud("GET", layout, null).contains("layoutInfoList"));
    }

    @Test
    public void pushIsEnabled() throws Exception {
        run(base.enablePush("key", "app"));
        // The push registration lands on its own server path, and its body names a registrationid.
        assertTrue(cloud("GET", "/matrix/55", null).contains("registrationid"));
    }

    @Test
    public void sortingRulesAreKeptAndSwapped() {
        Sortable first = sortable("first");
        Sortable last = sortable("last");
        // Both items start at sort number 0; makeListSorted stores first with 9999, and after the
        // swap, which returns 1, first's stored number is 10000.
        base.makeListSorted(BaseService.SORT_GROUP_DEVICE, Arrays.asList(first, last));
        assertEquals(9999, base.getSortingRule(BaseService.SORT_GROUP_DEVICE, "first").getSortNumber());
        assertEquals(1, base.saveSortSwapResult(BaseService.SORT_GROUP_DEVICE, first, last));
        assertEquals(10000, base.getSortingRule(BaseService.SORT_GROUP_DEVICE, "first").getSortNumber());
    }

    /**
     * Each Sortable is keyed by its string alone, which is how getSortingRule finds it; its number
     * starts at 0.
     */
    private static Sortable sortable(final String key) {
        return new Sortable() {
            private int sortNumber;

            @Override
            public int getSortNumber() {
                return sortNumber;
            }

            @Override
            public void setSortNumber(int sortNumber) {
                this.sortNumber = sortNumber;
            }

            @Override
            public String getSortUniqueKey() {
                return key;
            }
        };
    }

    @Test
    public void userConfigIsSavedAndRead() {
        UserConfig config = new UserConfig();
        config.setType("theme");
        config.setValue("dark");
        // Config rows are read back by their type string alone.
        base.saveOrUpdateUserConfig(config);
        assertEquals("dark", base.queryUserConfigByType("theme").getValue());
    }

    @Test
    public void fileRecordsAreSavedReadAndRemoved() {
        FileRecord record = new FileRecord();
        record.setGroupId(1);
        record.setKey("camera");
        record.setPath("/snapshots/1.jpg");
        // A record is addressed by group id and key together; once it is removed, the same lookup
        // returns null.
        base.saveFileRecord(record);
        assertEquals("/snapshots/1.jpg", base.getFileRecord(1, "camera").getPath());
        base.removeFileRecord(1, "camera");
        assertNull(base.getFileRecord(1, "camera"));
    }

    @Test
    public void homeShortcutsAreSavedListedAndDeleted() {
        // Clears earlier shortcut rows first, so that get(0) is this device and the list is empty
        // after it is deleted.
        base.deleteAllShortcut();
        GridDisplayEntity device = new GridDisplayEntity();
        device.setId(5);
        device.setType("device");
        base.createAndSaveHomeShortcut(device);
        assertEquals(5, base.queryAllHomeShortcut().get(0).getId());
        base.deleteShortcut(device);
        assertTrue(base.queryAllHomeShortcut().isEmpty());
    }

    @Test
    public void downloadRecordsKeepEachThreadsLength() {
        Map<Integer, Integer> threads = new HashMap<>();
        threads.put(0, 100);
        threads.put(1, 200);
        // The map gives each download thread's length by thread index; saving returns the task's
        // id, which the thread query reports under key -1 beside the threads.
        int task = base.saveOrUpdateFileFDRTask("video.mp4", "/videos/video.mp4", "mp4", threads);
        // Thread 1 moves from 200 to 250, so the stored map reads back 250 for it.
        base.updateFDRThread("/videos/video.mp4", 1, 250);
        Map<Integer, Integer> saved = base.queryFDRThreadData("/videos/video.mp4");
        assertEquals(Integer.valueOf(250), saved.get(1));
        assertEquals(Integer.valueOf(task), saved.get(-1));
        base.deleteFDRTask("/videos/video.mp4");
        assertNull(base.queryFDRTask("/videos/video.mp4"));
    }
}

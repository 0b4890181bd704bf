/*
 * Declares the base service contract. Its constants name sort groups, a file record group, a user
 * config type and three CFG_ flags numbered 0 to 2. Its methods start background tasks that return
 * a TaskInfoEntity, keep Sortable lists ordered, and persist download records, user configs, file
 * records and home shortcuts. It also generates UUIDs. Fields declared in an interface are
 * implicitly public, static and final, so callers read them as BaseService.SORT_GROUP_DEVICE and
 * so on.
 */
package com.huawei.smarthome.service.base.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.FileDownRecord;
import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.huawei.smarthome.service.base.db.bean.SortingRule;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.usp.UspSysCb;

import java.util.List;
import java.util.Map;

public interface BaseService extends Servicable {
    String SERVICE_NAME = "Base";

    /**
     * Values for the sortGroup argument of the sorting methods below; each group has a distinct
     * number from 1 to 3.
     */
    public int SORT_GROUP_DEVICE = 1;
    public int SORT_GROUP_RULE = 2;
    public int SORT_GROUP_ROOM = 3;

    public int FILE_RECORD_GROUP_CAMERA_SNAPSHOT = 1;

    public int TASK_KEY = -1;

    public String USER_CONFIG_TYPE_UDS_STORAGE = "UDS_STORAGE_INFO";

    void registerModuleCallback(UspSysCb uspSysCb, int naMid);

    TaskInfoEntity subscribeMqttEvent(String topic, int qos, String productId, String deviceId, String serviceID, String
            eventSubType);

    TaskInfoEntity appGetNewVersion();

    TaskInfoEntity disableAutoUploadLog(String traceLevel);

    TaskInfoEntity enableAutoUploadLog();

    TaskInfoEntity enablePush(String pushToken, String appID);

    TaskInfoEntity disablePush();

    TaskInfoEntity queryAllShortcut();

    TaskInfoEntity saveShortcut(List<GridDisplayEntity> shortcut);

    boolean makeListSorted(int sortGroup, List<Sortable> sortableList);

    int saveSortSwapResult(int sortGroup, Sortable sortableOri, Sortable sortableTarget);

    void setSortNumbers(int sortGroup, List<Sortable> sortables);

    void deleteSortingRule(int category, String key);

    SortingRule getSortingRule(int category, String key);

    int CFG_ENABLE_CMD_CONFIRM_FEATURE = 0;

    int CFG_ENABLE_GET_WHILE_WAIT_MQTT_NOTIFICATION = 1;

    int CFG_ENABLE_OPERATION_EXPERIENCE_OPT = 2;

    /**
     * Each FDR method here identifies a download record by its URL.
     */
    int saveOrUpdateFileFDRTask(String url, String localPath, String tag, Map<Integer, Integer> threadMap);

    int updateFDRThread(String url, int threadId, int downloadLength);

    FileDownRecord queryFDRTask(String url);

    Map<Integer, Integer> queryFDRThreadData(String url);

    int deleteFDRTask(String url);

    int saveOrUpdateUserConfig(UserConfig config);

    /**
     * These overloads add an isSql flag that the single-argument forms leave to the
     * implementation.
     */
    int saveOrUpdateUserConfig(boolean isSql, UserConfig config);

    UserConfig queryUserConfigByType(String type);

    UserConfig queryUserConfigByType(boolean isSql, String type);

    FileRecord getFileRecord(int group, String key);

    void saveFileRecord(FileRecord fileRecord);

    void removeFileRecord(int group, String key);

    void createAndSaveHomeShortcut(GridDisplayEntity gridDisplayEntity);

    List<GridDisplayEntity> queryAllHomeShortcut();

    void deleteShortcut(GridDisplayEntity gridDisplayEntity);

    void deleteAllShortcut();

    String generateUuid();
}

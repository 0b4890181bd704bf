/*
 * Manages OrmLite SQLite helpers for a per-user database file and a shared default file, and hands
 * out typed DAOs for their entity tables. initDatabase hashes the user name, resolves a file name
 * and closes the current helper when that name changes. getHelper then lazily builds a helper for
 * the stored name, so initDatabase must run before getHelper for the intended file to open. The
 * static sDatabaseName and instance fields are the state these methods share. On first open
 * onCreate creates the tables; on a version change onUpgrade drops most of them, passes a few to
 * DatabaseUtil.upgradeTable and recreates the rest.
 */
package com.huawei.smarthome.service.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapability;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityServiceInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceModel;
import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.FileDownRecord;
import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.huawei.smarthome.service.base.db.bean.GatewayDmConfig;
import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.bean.Room;
import com.huawei.smarthome.service.base.db.bean.Rule;
import com.huawei.smarthome.service.base.db.bean.RuleAction;
import com.huawei.smarthome.service.base.db.bean.RuleCondition;
import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.db.bean.ServiceCommandPara;
import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.huawei.smarthome.service.base.db.bean.SortingRule;
import com.huawei.smarthome.service.base.db.bean.User;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.db.dao.itf.CloudStorageSpaceDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceInfoDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceModelDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRecordingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRuleEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeInfoDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeVersionDao;
import com.huawei.smarthome.service.base.db.dao.itf.EveryThingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.FileDownRecordDao;
import com.huawei.smarthome.service.base.db.dao.itf.FileRecordDao;
import com.huawei.smarthome.service.base.db.dao.itf.GatewayDao;
import com.huawei.smarthome.service.base.db.dao.itf.GatewayDmConfigDao;
import com.huawei.smarthome.service.base.db.dao.itf.GridDisplayEntityDao;
import com.huawei.smarthome.service.base.db.dao.itf.HomeDao;
import com.huawei.smarthome.service.base.db.dao.itf.InviteUserDao;
import com.huawei.smarthome.service.base.db.dao.itf.NotificationSettingDao;
import com.huawei.smarthome.service.base.db.dao.itf.ProvisioningDao;
import com.huawei.smarthome.service.base.db.dao.itf.RecordingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.RoomDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleActionDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleConditionDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleNotificationDao;
import com.huawei.smarthome.service.base.db.dao.itf.ServiceCommandDao;
import com.huawei.smarthome.service.base.db.dao.itf.ServiceCommandParaDao;
import com.huawei.smarthome.service.base.db.dao.itf.ServicePropertyDao;
import com.huawei.smarthome.service.base.db.dao.itf.SortingRuleDao;
import com.huawei.smarthome.service.base.db.dao.itf.UserConfigDao;
import com.huawei.smarthome.service.base.db.dao.itf.UserDao;
import com.huawei.smarthome.service.base.db.utils.DatabaseBiz;
import com.huawei.smarthome.service.base.db.utils.DatabaseUtil;
import com.huawei.smarthome.service.base.db.utils.EncryptUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Locale;

/**
 * 数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * Schema version handed to every helper; when an existing file was stored with a lower number,
     * the next open runs onUpgrade, which drops and recreates most tables rather than migrating
     * them step by step.
     */
    private static final int DATABASE_VERSION = 43;
    /**
     * File used when no user-specific name resolves, and always the file behind
     * getDefaultDatabaseHelper; onUpgrade also compares against it to decide how UserConfig is
     * handled.
     */
    private static final String DEFAULT_DATABASE_NAME = "default-smartHome.db";
    /**
     * Name that getHelper uses the next time it has to build a helper; only initDatabase changes
     * it, and it starts as the default name until a user is selected.
     */
    private static String sDatabaseName = DEFAULT_DATABASE_NAME;
    /**
     * Helper for the current user's file; set to null by initDatabase on a name change and by
     * close, which makes the next getHelper build a new one.
     */
    private static DatabaseHelper instance;
    /**
     * Helper for the default file, kept apart from instance; initDatabase does not touch it.
     */
    private static DatabaseHelper sDefaultInstance;

    /**
     * Private so helpers come only from the two static factory methods; the null argument passes
     * no cursor factory, so SQLite's default cursors are used.
     */
    private DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Selects the database of the given user; the current helper is closed when the database changes.
     *
     * @param curUserName name of the current user
     */
    public static void initDatabase(String curUserName) {
        // A null user name leaves the stored name and any open helper as they are, so getHelper
        // keeps returning the previous database.
        if (null != curUserName) {
            // The lookup is keyed by the HMAC-SHA256 hash of the user name, not by the raw name.
            String hashUserId = EncryptUtil.encryptHmacSHA256(curUserName);
            String databaseName = DatabaseBiz.getDatabaseName(hashUserId);

            // A null or empty result from the lookup, such as for a user with no stored mapping,
            // falls back to the default file.
            if (TextUtils.isEmpty(databaseName)) {
                LogUtil.d(TAG, "curUserName is NULL, user default database name");
                databaseName = DEFAULT_DATABASE_NAME;
            }

            // A helper is closed whenever the selected name changes, including a fall back to the
            // default. Closing here also nulls the field, so the next getHelper opens the new file.
            if (!sDatabaseName.equals(databaseName) && null != instance) {
                // close() on this class already sets instance to null; the explicit assignment
                // below keeps the field cleared here without depending on that override.
                instance.close();
                instance = null;
            }

            // Stored even when no helper was open, so the first getHelper afterwards uses it.
            // Example: with user A's file open, initDatabase for user B closes A's helper and
            // stores B's name, and the next getHelper builds a helper for B's file.
            sDatabaseName = databaseName;
        }
    }

    /**
     * Returns the helper of the current user's database.
     *
     * @param context context
     * @return {@link DatabaseHelper}
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // The application context is kept instead of the caller's context, so the long-lived
        // singleton does not hold on to an Activity or similar short-lived context.
        context = context.getApplicationContext();
        // Lazy creation under the class lock means concurrent first calls share one helper.
        // Building the helper does not open the file; onCreate or onUpgrade run when a connection
        // is first requested.
        if (instance == null) {
            instance = new DatabaseHelper(context, sDatabaseName, DATABASE_VERSION);
        }
        return instance;
    }

    /**
     * Returns the helper of the default database.
     *
     * @param context context
     * @return {@link DatabaseHelper}
     */
    public static synchronized DatabaseHelper getDefaultDatabaseHelper(Context context) {
        // Same lazy pattern as getHelper but bound to the fixed default name, so user switches
        // through initDatabase never replace this helper.
        context = context.getApplicationContext();
        // When the stored name is also the default name, this helper and the one from getHelper
        // are distinct objects over the same file name.
        if (sDefaultInstance == null) {
            sDefaultInstance = new DatabaseHelper(context, DEFAULT_DATABASE_NAME, DATABASE_VERSION);
        }
        return sDefaultInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Each table is created only if it is missing, which is what lets onUpgrade call this
        // method again after keeping some tables.
        try {
            LogUtil.d(TAG, "onCreate start");
            // All creations share one try block, so an exception on one table skips every table
            // after it in this list; the error is only logged and the open carries on.
            TableUtils.createTableIfNotExists(connectionSource, Home.class);
            TableUtils.createTableIfNotExists(connectionSource, Room.class);
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, Rule.class);
            TableUtils.createTableIfNotExists(connectionSource, RuleAction.class);
            TableUtils.createTableIfNotExists(connectionSource, RuleNotification.class);
            TableUtils.createTableIfNotExists(connectionSource, RuleCondition.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceRuleEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceRecordingEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, EveryThingEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, RuleEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, RecordingEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, SortingRule.class);
            TableUtils.createTableIfNotExists(connectionSource, Gateway.class);
            TableUtils.createTableIfNotExists(connectionSource, InviteUser.class);
            TableUtils.createTableIfNotExists(connectionSource, NotificationSetting.class);
            TableUtils.createTableIfNotExists(connectionSource, GatewayDmConfig.class);
            TableUtils.createTableIfNotExists(connectionSource, FileDownRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, CloudStorageSpace.class);
            TableUtils.createTableIfNotExists(connectionSource, FileRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceCapabilityService.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceCapability.class);
            TableUtils.createTableIfNotExists(connectionSource, Device.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceCommand.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceCommandPara.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceProperty.class);
            TableUtils.createTableIfNotExists(connectionSource, GridDisplayEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, UserConfig.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceCapabilityServiceInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceTypeVersion.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceTypeInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceModel.class);
            TableUtils.createTableIfNotExists(connectionSource, Provisioning.class);
            // This entity comes from a different package than the other beans but lives in the
            // same database file.
            TableUtils.createTableIfNotExists(connectionSource, BoundMessage.class);
            LogUtil.d(TAG, "onCreate over");
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Every drop passes true to ignore errors, so a table that does not exist yet does not
        // throw. The set of drops is the same for every oldVersion, so rows in these tables are
        // discarded on any upgrade.
        try {
            LogUtil.d(TAG, String.format(Locale.US, "onUpgrade oldVersion:%d, newVersion:%d", oldVersion, newVersion));
            // User and BoundMessage are not in this drop list, so their tables stay as they are
            // and onCreate later skips them because they already exist.
            TableUtils.dropTable(connectionSource, Home.class, true);
            TableUtils.dropTable(connectionSource, Room.class, true);
            TableUtils.dropTable(connectionSource, DeviceEvent.class, true);
            TableUtils.dropTable(connectionSource, Rule.class, true);
            TableUtils.dropTable(connectionSource, RuleAction.class, true);
            TableUtils.dropTable(connectionSource, RuleNotification.class, true);
            TableUtils.dropTable(connectionSource, RuleCondition.class, true);
            TableUtils.dropTable(connectionSource, DeviceRuleEvent.class, true);
            TableUtils.dropTable(connectionSource, DeviceRecordingEvent.class, true);
            TableUtils.dropTable(connectionSource, EveryThingEvent.class, true);
            TableUtils.dropTable(connectionSource, RuleEvent.class, true);
            TableUtils.dropTable(connectionSource, RecordingEvent.class, true);
            TableUtils.dropTable(connectionSource, Gateway.class, true);
            TableUtils.dropTable(connectionSource, InviteUser.class, true);
            TableUtils.dropTable(connectionSource, NotificationSetting.class, true);
            TableUtils.dropTable(connectionSource, GatewayDmConfig.class, true);
            TableUtils.dropTable(connectionSource, FileDownRecord.class, true);
            TableUtils.dropTable(connectionSource, CloudStorageSpace.class, true);
            TableUtils.dropTable(connectionSource, FileRecord.class, true);
            TableUtils.dropTable(connectionSource, DeviceCapabilityService.class, true);
            TableUtils.dropTable(connectionSource, DeviceCapabilityService.class, true);
            TableUtils.dropTable(connectionSource, DeviceCapability.class, true);
            TableUtils.dropTable(connectionSource, Device.class, true);
            TableUtils.dropTable(connectionSource, ServiceCommand.class, true);
            TableUtils.dropTable(connectionSource, ServiceCommandPara.class, true);
            TableUtils.dropTable(connectionSource, ServiceProperty.class, true);
            TableUtils.dropTable(connectionSource, DeviceCapabilityServiceInfo.class, true);
            TableUtils.dropTable(connectionSource, DeviceTypeVersion.class, true);
            TableUtils.dropTable(connectionSource, DeviceTypeInfo.class, true);
            TableUtils.dropTable(connectionSource, DeviceModel.class, true);
            TableUtils.dropTable(connectionSource, Provisioning.class, true);

            LogUtil.d(TAG, "onUpgrade drop table over");

            // 默认数据库保留用户配置数据
            if (DEFAULT_DATABASE_NAME.equals(getDatabaseName())) {
                LogUtil.d(TAG, "onUpgrade upgradeTable UserConfig");
                DatabaseUtil.upgradeTable(database, connectionSource, UserConfig.class);
            } else {
                TableUtils.dropTable(connectionSource, UserConfig.class, true);
            }
            // These two tables go through DatabaseUtil.upgradeTable in every database file instead
            // of being dropped.
            DatabaseUtil.upgradeTable(database, connectionSource, SortingRule.class);
            DatabaseUtil.upgradeTable(database, connectionSource, GridDisplayEntity.class);
            LogUtil.d(TAG, "onUpgrade upgrade tables over");

            // Recreates every table dropped above; tables that were kept or already upgraded are
            // skipped because creation checks for existence.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            // Only SQLException is caught here; other exceptions leave this method unhandled.
            LogUtil.e(TAG, e);
            // Runs onCreate even after a failure part way through, so tables dropped before the
            // failure are recreated; tables not yet reached keep their old schema.
            onCreate(database, connectionSource);
        }
    }

    @Override
    public void close() {
        // super.close() releases the OrmLite connection source and cached state of this helper
        // before the field is cleared.
        super.close();
        // Clears the current-user singleton field whichever helper is closed, so the next
        // getHelper builds a fresh helper for sDatabaseName.
        instance = null;
    }

    /**
     * getDao returns the DAO OrmLite builds for the entity, cached by OrmLite after the first
     * call. The cast succeeds only if that DAO implements HomeDao, which depends on the entity's
     * table configuration; a mismatch throws an uncaught ClassCastException.
     */
    public HomeDao getHomeDao() {
        try {
            return (HomeDao) getDao(Home.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get Home dao failed!");
            // The checked SQLException is wrapped in an unchecked exception so callers need no
            // throws clause. The message joins text and the class's toString with no space, giving
            // for example "Could not create Dao for classclass" followed by the entity's full
            // name.
            throw new RuntimeException("Could not create Dao for class" + Home.class, e);
        }
    }

    /**
     * Same pattern as getHomeDao: fetch the Room DAO, cast to RoomDao, and wrap a creation failure
     * in a RuntimeException after logging.
     */
    public RoomDao getRoomDao() {
        try {
            return (RoomDao) getDao(Room.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get Room dao failed!");
            throw new RuntimeException("Could not create Dao for class" + Room.class, e);
        }
    }

    public RuleDao getRuleDao() {
        try {
            return (RuleDao) getDao(Rule.class);
        } catch (SQLException e) {
            // Unlike most getters, this log line appends the exception message to the text.
            LogUtil.e(TAG, "Get Rule dao failed!" + e.getMessage());
            throw new RuntimeException("Could not create Dao for class" + Rule.class, e);
        }
    }

    /**
     * Cast to RuleActionDao; a creation failure is logged and rethrown unchecked, so callers see a
     * RuntimeException whose cause is the SQLException.
     */
    public RuleActionDao getRuleActionDao() {
        try {
            return (RuleActionDao) getDao(RuleAction.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get RuleAction dao failed!");
            throw new RuntimeException("Could not create Dao for class" + RuleAction.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for rule conditions.
     */
    public RuleConditionDao getRuleConditionDao() {
        try {
            return (RuleConditionDao) getDao(RuleCondition.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get RuleCondition dao failed!");
            throw new RuntimeException("Could not create Dao for class" + RuleCondition.class, e);
        }
    }

    /**
     * The User table is not dropped on upgrade, so this DAO keeps working against the schema the
     * file already had.
     */
    public UserDao getUserDao() {
        try {
            return (UserDao) getDao(User.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get User dao failed!");
            throw new RuntimeException("Could not create Dao for class" + User.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for invited users.
     */
    public InviteUserDao getInviteUserDao() {
        try {
            return (InviteUserDao) getDao(InviteUser.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get InviteUser dao failed!");
            throw new RuntimeException("Could not create Dao for class" + InviteUser.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for EveryThingEvent rows.
     */
    public EveryThingEventDao getEveryThingEventDao() {
        try {
            return (EveryThingEventDao) getDao(EveryThingEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get EveryThingEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + EveryThingEvent.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for rule events.
     */
    public RuleEventDao getRuleEventDao() {
        try {
            return (RuleEventDao) getDao(RuleEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get RuleEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + RuleEvent.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for recording events.
     */
    public RecordingEventDao getRecordingEventDao() {
        try {
            return (RecordingEventDao) getDao(RecordingEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get RecordingEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + RecordingEvent.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device events.
     */
    public DeviceEventDao getDeviceEventDao() {
        try {
            return (DeviceEventDao) getDao(DeviceEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get DeviceEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceEvent.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device rule events.
     */
    public DeviceRuleEventDao getDeviceRuleEventDao() {
        try {
            return (DeviceRuleEventDao) getDao(DeviceRuleEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get DeviceRuleEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceRuleEvent.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device recording events.
     */
    public DeviceRecordingEventDao getDeviceRecordingEventDao() {
        try {
            return (DeviceRecordingEventDao) getDao(DeviceRecordingEvent.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get DeviceRecordingEvent dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceRecordingEvent.class, e);
        }
    }

    /**
     * The SortingRule table goes through DatabaseUtil.upgradeTable during onUpgrade rather than
     * being dropped.
     */
    public SortingRuleDao getSortingRuleDao() {
        try {
            return (SortingRuleDao) getDao(SortingRule.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get SortingRule dao failed!");
            throw new RuntimeException("Could not create Dao for class" + SortingRule.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for gateways.
     */
    public GatewayDao getGatewayDao() {
        try {
            return (GatewayDao) getDao(Gateway.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get getGatewayDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + Gateway.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for notification settings.
     */
    public NotificationSettingDao getNotificationSettingDao() {
        try {
            return (NotificationSettingDao) getDao(NotificationSetting.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get NotificationSettingDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + NotificationSetting.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for rule notifications.
     */
    public RuleNotificationDao getRuleNotificationDao() {
        try {
            return (RuleNotificationDao) getDao(RuleNotification.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get RuleNotification dao failed!");
            throw new RuntimeException("Could not create Dao for class" + RuleNotification.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for gateway DM configuration.
     */
    public GatewayDmConfigDao getGatewayDmConfigDao() {
        try {
            return (GatewayDmConfigDao) getDao(GatewayDmConfig.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get GatewayDmConfig dao failed!");
            throw new RuntimeException("Could not create Dao for class" + GatewayDmConfig.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for file download records.
     */
    public FileDownRecordDao getFileDownRecordDao() {
        try {
            return (FileDownRecordDao) getDao(FileDownRecord.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "Get FileDownRecordDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + FileDownRecord.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for cloud storage space rows.
     */
    public CloudStorageSpaceDao getCloudStorageSpaceDao() {
        try {
            return (CloudStorageSpaceDao) getDao(CloudStorageSpace.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getCloudStorageSpaceDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + CloudStorageSpace.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for file records.
     */
    public FileRecordDao getFileRecordDao() {
        try {
            return (FileRecordDao) getDao(FileRecord.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getFileRecordDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + FileRecord.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device capability services.
     */
    public DeviceCapabilityServiceDao getDeviceCapabilityServiceDao() {
        try {
            return (DeviceCapabilityServiceDao) getDao(DeviceCapabilityService.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceCapabilityServiceDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceCapabilityService.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for devices.
     */
    public DeviceDao getDeviceDao() {
        try {
            return (DeviceDao) getDao(Device.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + Device.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device capability service info.
     */
    public DeviceCapabilityServiceInfoDao getDeviceCapabilityServiceInfoDao() {
        try {
            return (DeviceCapabilityServiceInfoDao) getDao(DeviceCapabilityServiceInfo.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceCapabilityServiceInfo dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceCapabilityServiceInfo.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device capabilities.
     */
    public DeviceCapabilityDao getDeviceCapabilityDao() {
        try {
            return (DeviceCapabilityDao) getDao(DeviceCapability.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceCapabilityDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceCapability.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for service commands.
     */
    public ServiceCommandDao getServiceCommandDao() {
        try {
            return (ServiceCommandDao) getDao(ServiceCommand.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getServiceCommandDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + ServiceCommand.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for service command parameters.
     */
    public ServiceCommandParaDao getServiceCommandParaDao() {
        try {
            return (ServiceCommandParaDao) getDao(ServiceCommandPara.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getServiceCommandParaDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + ServiceCommandPara.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for service properties.
     */
    public ServicePropertyDao getServicePropertyDao() {
        try {
            return (ServicePropertyDao) getDao(ServiceProperty.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getServicePropertyDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + ServiceProperty.class, e);
        }
    }

    /**
     * The GridDisplayEntity table goes through DatabaseUtil.upgradeTable during onUpgrade rather
     * than being dropped.
     */
    public GridDisplayEntityDao getGridDisplayEntityDao() {
        try {
            return (GridDisplayEntityDao) getDao(GridDisplayEntity.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "GridDisplayEntityDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + GridDisplayEntity.class, e);
        }
    }

    /**
     * Which rows this DAO sees after an upgrade depends on the file: the default file runs
     * UserConfig through DatabaseUtil.upgradeTable, a per-user file drops and recreates it.
     */
    public UserConfigDao getUserConfigDao() {
        try {
            return (UserConfigDao) getDao(UserConfig.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getUserConfigDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + UserConfig.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device type versions.
     */
    public DeviceTypeVersionDao getDeviceTypeVersionDao() {
        try {
            return (DeviceTypeVersionDao) getDao(DeviceTypeVersion.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceTypeVersionDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceTypeVersion.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device type info.
     */
    public DeviceTypeInfoDao getDeviceTypeInfoDao() {
        try {
            return (DeviceTypeInfoDao) getDao(DeviceTypeInfo.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceTypeInfoDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceTypeInfo.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for device models.
     */
    public DeviceModelDao getDeviceModelDao() {
        try {
            return (DeviceModelDao) getDao(DeviceModel.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getDeviceModelDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + DeviceModel.class, e);
        }
    }

    /**
     * Same lookup, cast and wrap steps for provisioning rows.
     */
    public ProvisioningDao getProvisioningDao() {
        try {
            return (ProvisioningDao) getDao(Provisioning.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getProvisioningDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + Provisioning.class, e);
        }
    }

    /**
     * Returns OrmLite's generic DAO with no cast. The Integer id type comes from generic inference
     * and is not checked at run time, so it must match the id field declared on the entity.
     */
    public Dao<BoundMessage, Integer> getBoundMessageDao() {
        try {
            return getDao(BoundMessage.class);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getBoundMessageDao dao failed!");
            throw new RuntimeException("Could not create Dao for class" + BoundMessage.class, e);
        }
    }
}

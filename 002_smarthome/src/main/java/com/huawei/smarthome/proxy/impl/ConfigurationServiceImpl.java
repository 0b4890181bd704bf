/*
 * Stores per-bundle key/value settings in memory and persists each bundle's settings to its own
 * encrypted file in this bundle's data area. An index file maps each tag, which is a bundle's
 * symbolic name, to its file name. The constructor reads the index and then every file it lists
 * into mConfigCache. setConfig, getConfig and delConfig take the tag from the calling bundle, so
 * each bundle sees only its own keys, and every write rewrites that bundle's whole file. Activator
 * must call load before getInstance returns anything, and file access goes through Activator's
 * context.
 */
package com.huawei.smarthome.proxy.impl;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.ConfigurationService;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleContext;

public class ConfigurationServiceImpl implements ConfigurationService {

    /** LOGGER */
    private static final LogService logger =
        LogServiceFactory.getLogService(ConfigurationServiceImpl.class);

    /** FILE_SUFFIX */
    private static final String FILE_SUFFIX = ".cfg";

    /** CONFIG_FILE_NAME */
    private static final String CONFIG_FILE_NAMES = "ConfigFileList" + FILE_SUFFIX;

    /** FILE_NAME_LIST */
    private Map<String, String> mFileNameList;

    /** CACHE */
    private Map<String, Map<String, String>> mConfigCache;

    /**Instance*/
    private static ConfigurationServiceImpl instance;

    private ConfigurationServiceImpl() {
        mConfigCache = new ConcurrentHashMap<String, Map<String, String>>();
        // The index is read first because it names the other files; a missing or unreadable index
        // gives an empty map, so the cache starts empty.
        mFileNameList = loadConfigFile(CONFIG_FILE_NAMES);
        for (Map.Entry<String, String> fileNameEntry : mFileNameList
            .entrySet()) {
            String tag = fileNameEntry.getKey();
            String fileName = fileNameEntry.getValue();
            if (fileName == null) {
                fileName = tag + FILE_SUFFIX;
            }
            Map<String, String> configMap = loadConfigFile(fileName);
            for (Map.Entry<String, String> configEntry : configMap
                .entrySet()) {
                configMap.put(configEntry.getKey(),
                    configEntry.getValue());
            }
            // A tag whose file is missing or unreadable still gets an entry, holding an empty map.
            mConfigCache.put(tag, configMap);
            logger.d("Load configuration file " + fileName + " success.");
        }
        logger.i("Init configuration complete.");
    }

    /**
     * Replaces the singleton, so each call rereads every file from disk.
     */
    static void load() {
        instance = new ConfigurationServiceImpl();
    }

    @Override
    public void setConfig(BundleContext context, String key, String value) {
        // The caller's symbolic name is the tag that separates one bundle's settings from
        // another's.
        String tag = context.getBundle().getSymbolicName();
        logger.d("Set config : tag = " + tag + ", key = " + key + ", value = " + value);

        if (tag == null || key == null || value == null
            || !tag.matches("[a-zA-Z0-9]*")) {
            logger.d("Set config failed, invaild params.");
        }

        Map<String, String> configMap = mConfigCache.get(tag);
        // The first setting for a tag creates its map and records tag plus .cfg in the index,
        // which is rewritten at once; a tag lamp gets the file lamp.cfg.
        if (configMap == null) {
            configMap = new ConcurrentHashMap<String, String>();
            mConfigCache.put(tag, configMap);

            // Update index file
            String fileName = tag + FILE_SUFFIX;
            mFileNameList.put(tag, fileName);
            saveConfigFile(CONFIG_FILE_NAMES, mFileNameList);
        }
        configMap.put(key, value);

        // Write config file
        String fileName = mFileNameList.get(tag);
        if (fileName == null) {
            fileName = tag + FILE_SUFFIX;
            mFileNameList.put(tag, fileName);
            saveConfigFile(CONFIG_FILE_NAMES, mFileNameList);
        }
        // The tag's whole map is written out, not just the changed key.
        saveConfigFile(fileName, configMap);

    }

    @Override
    public String getConfig(BundleContext context, String key,
        String defaultValue) {
        String tag = context.getBundle().getSymbolicName();
        Map<String, String> configMap = mConfigCache.get(tag);
        if (configMap != null) {
            String result = configMap.get(key);
            return result != null ? result : defaultValue;
        }
        return defaultValue;
    }

    @Override
    public void delConfig(BundleContext context, String key) {
        String tag = context.getBundle().getSymbolicName();
        Map<String, String> configMap = mConfigCache.get(tag);
        if (configMap != null) {
            configMap.remove(key);
            saveConfigFile(mFileNameList.get(tag), configMap);
        }

    }

    /**
     * Reads the whole file in 1024-char chunks, decrypts it with SecurityUtils, splits entries on
     * " ; " and splits each entry on " = ". For example, "a = 1 ; b = 2 ; " gives a=1 and b=2. An
     * entry without " = " maps to an empty string, and anything after a second " = " is dropped,
     * so keys and values must not contain either separator if they are to round-trip.
     */
    private Map<String, String> loadConfigFile(String fileName) {
        Map<String, String> configMap = new ConcurrentHashMap<String, String>();
        if (fileName == null || fileName.isEmpty()) {
            logger.e("Load configuration file  failed, file name is null.");
            return configMap;
        }
        FileReader fr = null;
        try {
            File file = getPersistentFile(fileName);
            // getPersistentFile creates missing files, so this mainly fires when Activator has no
            // context yet.
            if (file == null || !file.exists()) {
                logger.e("Load configuration file " + fileName
                    + " failed, can not find persistent file.");
                return configMap;
            }
            System.out.println("File path = " + file.getAbsolutePath());

            char[] tempbytes = new char[1024];
            StringBuffer cipherbuffer = new StringBuffer();
            fr = new FileReader(file);
            int readLength;
            while ((readLength = fr.read(tempbytes)) != -1) {
                cipherbuffer.append(tempbytes, 0, readLength);
            }
            String plaintext =
                SecurityUtils.decrypt2String(cipherbuffer.toString());
            for (String configInfo : plaintext.split(" ; ")) {
                if (configInfo == null || configInfo.isEmpty()) {
                    continue;
                }
                String[] strArray = configInfo.split(" = ");
                String key = strArray[0];
                String value = "";
                if (1 < strArray.length) {
                    value = strArray[1];
                }
                configMap.put(key, value);
            }
        } catch (Exception e) {
            logger.e("Load configuration file failed, name = " + fileName, e);
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                    logger.e("Close configuration file failed.", e);
                }
            }
        }
        return configMap;
    }

    /**
     * Writes each entry as "key = value ; ", so {a=1} becomes "a = 1 ; ", then encrypts the text
     * and overwrites the file.
     */
    private void saveConfigFile(String fileName,
        Map<String, String> configMap) {
        if (fileName == null || configMap == null) {
            logger.e("Save configuration file failed, null params.");
            return;
        }
        FileWriter fw = null;
        try {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> configEntry : configMap
                .entrySet()) {
                buffer.append(configEntry.getKey()).append(" = ");
                buffer.append(configEntry.getValue()).append(" ; ");
            }
            String ciphertext =
                SecurityUtils.encrypt2String(buffer.toString());
            File file = getPersistentFile(fileName);
            if (file == null || !file.exists()) {
                logger
                    .e("Save configuration file failed, can not create persistent file.");
                return;
            }
            // FileWriter is opened without append, so the old contents are replaced.
            fw = new FileWriter(file);
            fw.write(ciphertext);
            fw.flush();
        } catch (Exception e) {
            logger.e("Save configuration file failed, name = " + fileName, e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    logger.e("Configuration file close failed.", e);
                }
            }
        }
    }

    /**
     * Resolves the name inside this bundle's data area through Activator's context and creates an
     * empty file when none exists; it returns null while there is no context.
     */
    private File getPersistentFile(String fileName) {
        File file = null;
        try {
            BundleContext context = Activator.getContext();
            if (context != null) {
                file = context.getDataFile(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            logger.e("Get persistent file failed.", e);
        }
        return file;
    }

    public static ConfigurationServiceImpl getInstance() {
        return instance;
    }
}

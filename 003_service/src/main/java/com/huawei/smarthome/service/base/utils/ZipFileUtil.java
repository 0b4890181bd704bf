/*
 * Packs log files into a zip archive, and checks or extracts zip archives, using the zip4j
 * library. createZipFile is the only instance method because it needs the user name given to the
 * constructor. Besides .log and .txt files at the top of the source directory, it adds every entry
 * of a subdirectory whose name equals that user name. isValidZipFile and unZipFile are static and
 * keep no state. unZipFile checks every entry name with isInsideDir before extracting anything, so
 * one escaping entry rejects the whole archive.
 */
package com.huawei.smarthome.service.base.utils;

import com.huawei.smarthome.service.boundmaster.constants.Help;
import com.huawei.smarthome.service.boundmaster.constants.ModuleType;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Util for zip file
 */
public class ZipFileUtil {
    private static final String TAG = "ZipFileUtil";
    /**
     * Name of the one child directory whose contents createZipFile adds. If it is null, equals
     * never matches, so no directory is expanded.
     */
    private String userName;

    public ZipFileUtil(String userName) {
        this.userName = userName;
    }

    /**
     * create zip file for log
     *
     * @param destFile  file path want to save
     * @param srcFile source file to zip
     * @return ZipFile
     */
    public ZipFile createZipFile(String destFile, String srcFile) throws FileNotFoundException {
        // A null path on either side is reported as missing logs through FileNotFoundException.
        // That is the only checked exception callers see, since later failures are logged and
        // swallowed.
        if (destFile == null || srcFile == null) {
            LogUtil.e(TAG, "UPLOAD_LOG", "There's no log files");
            throw new FileNotFoundException("Create log zip file failed for there's no log files exists!");
        }
        File src = new File(srcFile);
        // A missing source is created as a directory, so the directory branch below then finds it
        // empty. A failed mkdirs is only logged, and processing goes on.
        if (!src.exists()) {
            LogUtil.e(TAG, "UPLOAD_LOG", "There's no log files, it will create now!");
            boolean isfileCreated = src.mkdirs();
            if (!isfileCreated) {
                LogUtil.e(TAG, "Failed to create directory: " + src.getPath());
            }
        }
        ZipFile logZipFile = null;
        try {
            LogUtil.d(TAG, "UPLOAD_LOG", "Creating zip file...");
            // Every exception from here on is caught below. The caller can therefore get a ZipFile
            // whose archive was never written, or null if this constructor failed.
            logZipFile = new ZipFile(destFile);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            if (src.isDirectory()) {
                File [] files = src.listFiles();
                // When the directory is empty or cannot be listed, a bound message is posted and
                // flushed to file, and the directory is listed again. Only that second listing is
                // zipped.
                if (files == null || files.length == 0) {
                    BoundMasterUtil.createAndPostBoundMessage(ModuleType.SETTING, "LOG", "ERROR",
                        "No Log Files exist", "No log Files, Init again", "APP",
                        Help.NULL);
                    BoundMasterUtil.writeFlushToFile();
                    files = src.listFiles();
                }
                ArrayList<File> lst = new ArrayList<>();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            if (file.getName().endsWith(".log") || file.getName().endsWith(".txt")) {
                                lst.add(file);
                            }
                        }
                        // Only a direct child named exactly userName is expanded, and only one
                        // level deep. Its entries are added as they are, files or directories,
                        // without the .log/.txt filter.
                        if (file.isDirectory() && file.getName().equals(userName)) {
                            Collections.addAll(lst, file.listFiles());
                        }
                    }
                    // The last two arguments ask zip4j for a split archive and give the split
                    // length in bytes. 536870912 is 512 × 1024 × 1024, so each part holds up to
                    // 512 MiB.
                    logZipFile.createZipFile(lst, parameters, true, 536870912L);
                }
            } else {
                // A plain file is zipped alone, whatever its extension.
                ArrayList<File> lst = new ArrayList<>();
                lst.add(src);
                logZipFile.createZipFile(lst, parameters, true, 536870912L);
            }
            LogUtil.d(TAG, "Create zip file");
        } catch (Exception e) {
            LogUtil.e(TAG, "Create Log Failed \n " + e.getLocalizedMessage());
        }
        return logZipFile;
    }

    /**
     * check srcZipFile is valid
     *
     * @param srcZipFile source file path
     * @return Valid status of srcZipFile
     */
    public static boolean isValidZipFile(String srcZipFile) {
        // A ZipException from construction or validation is turned into false rather than passed
        // to the caller.
        try {
            ZipFile zipFile = new ZipFile(srcZipFile);
            return zipFile.isValidZipFile();
        } catch (ZipException e) {
            LogUtil.e(TAG, "isValidZipFile file is illegal or damaged.");
            return false;
        }
    }

    /**
     * unZipFile
     *
     * @param srcZipFile   zip file path
     * @param destPath     dest path
     * @param format       char format
     * @param isDelete     delete src file or not
     * @return unZip File success or not
     */
    public static boolean unZipFile(String srcZipFile, String destPath, String format, boolean isDelete) {
        try {
            ZipFile zipFile = new ZipFile(srcZipFile);
            // Validity is checked first, so a damaged archive returns false before the destination
            // is touched.
            if (!zipFile.isValidZipFile()) {
                LogUtil.e(TAG, "unZipFile file is illegal or damaged.");
                return false;
            }
            File destFile = new File(destPath);
            if (destFile.isDirectory() && !destFile.exists()) {
                boolean isfileCreated = destFile.mkdir();
                if (!isfileCreated) {
                    LogUtil.e(TAG, "Failed to create directory path: " + destFile.getPath());
                }
            }
            // The charset is set before the headers are read, so entry names are decoded with the
            // given format.
            zipFile.setFileNameCharset(format);
            List headers = zipFile.getFileHeaders();
            if (headers != null) {
                // All names are checked before extractAll runs, so one bad entry means no entry is
                // extracted.
                for (Object header : headers) {
                    if (!(header instanceof FileHeader)) {
                        continue;
                    }
                    String entryName = ((FileHeader) header).getFileName();
                    if (entryName != null && !isInsideDir(destFile, entryName)) {
                        LogUtil.e(TAG, "unZipFile entry is outside the dest path.");
                        return false;
                    }
                }
            }
            zipFile.extractAll(destPath);
        } catch (ZipException e) {
            LogUtil.e(TAG, "unZipFile ZipException " + e.getMessage());
            return false;
        } catch (IOException e) {
            LogUtil.e(TAG, "unZipFile IOException " + e.getMessage());
            return false;
        } finally {
            // Runs on every exit, including the false returns. With isDelete set, the archive is
            // removed whether extraction worked or not, and the result of delete is ignored.
            if (isDelete) {
                File file = new File(srcZipFile);
                file.delete();
            }
        }
        return true;
    }

    /**
     * Resolves both paths canonically, which removes .. segments and follows symbolic links, then
     * accepts only the base itself or a path under base plus a separator. Example: base /data/out
     * and entry ../x give /data/x, which neither equals /data/out nor starts with /data/out/, so
     * it is rejected. The added separator also keeps /data/outside from passing as a child of
     * /data/out.
     */
    private static boolean isInsideDir(File destDir, String entryName) throws IOException {
        String base = destDir.getCanonicalPath();
        String target = new File(destDir, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}

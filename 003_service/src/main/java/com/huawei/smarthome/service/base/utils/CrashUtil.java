/*
 * Writes timestamped diagnostic, system-info and crash blocks into a rotating set of three log
 * files, app_log_0 to app_log_2, under a "logs" folder in the work directory. The three public
 * printers each wrap their text in dashed lines and pass it to writeToFile. writeToFile gets its
 * target from getCurrentLogFile, which recreates missing files and asks getCurrentFile for the
 * first file not over the size limit. When every file is over the limit, one file is emptied and
 * reused. When available memory reads below 50, the block overwrites a file instead of being
 * appended.
 */
package com.huawei.smarthome.service.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.StringRes;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashUtil {
    private static final String TAG = "CrashUtil";

    /**
     * Size limit per log file: 200 * 1024 = 204800 bytes. The comparison is <=, so a file of
     * exactly 204800 bytes can still be chosen and grow past the limit.
     */
    private static final long MAX_FILE_LEN = 200 * 1024L;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void initCrashLogFile(Context context) {
        // getFileCanonicalPath returns an empty string when the lookup fails, and that string is
        // concatenated here unchecked.
        String workDirPath = getFileCanonicalPath(FileUtil.getWorkDir(context));
        File logdir = new File(workDirPath + File.separator + "logs");
        // The result of mkdirs is not checked. If it fails, the makeFile calls below log their
        // IOException and go on.
        if (logdir != null && !logdir.exists()) {
            logdir.mkdirs();
            LogUtil.d(TAG, "logs is deleted, make direction again.");
        }
        String logDirPath = getFileCanonicalPath(logdir);
        File log_0 = new File(logDirPath + File.separator + "app_log_0.log");
        File log_1 = new File(logDirPath + File.separator + "app_log_1.log");
        File log_2 = new File(logDirPath + File.separator + "app_log_2.log");
        // Each file is created only if it is absent, so calling this again leaves existing log
        // contents alone.
        makeFile(log_0);
        makeFile(log_1);
        makeFile(log_2);
        // This writes through writeToFile, which calls getCurrentLogFile and recreates any of the
        // files still missing.
        printNormalInfo(context, "init app_*.log files");
    }

    /**
     * Creates an empty file only when it does not exist yet. An IOException is logged and
     * swallowed, so the file may still be missing afterwards; writeToFile checks exists() before
     * it writes.
     */
    private static void makeFile(File file) {
        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
                LogUtil.d(TAG, "makeFile " + file.getName());
            } catch (IOException e) {
                LogUtil.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 打印系统信息
     *
     * @param id 应用上线时间
     * @param context 上下文
     */
    public static void printSystemInfo(Context context, @StringRes int id) {
        // A null context writes nothing. printCrashInfo has no such guard.
        if (context == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n-------------------------------------------------");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sb.append("\n" + df.format(new Date()));
        // id is a string resource that getSystemInfo prints as AppReleaseTime; the toString result
        // on this line is discarded.
        sb.append(getSystemInfo(context, context.getString(id))).toString();
        sb.append("\n-------------------------------------------------");
        writeToFile(context, sb.toString());
    }

    /**
     * 打印诊断信息
     *
     * @param context 上下文
     * @param content 需要记录的信息
     */
    public static void printNormalInfo(Context context, String content) {
        if (context == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n-------------------------------------------------");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sb.append("\n" + df.format(new Date()));
        sb.append(" " + content);
        sb.append("\n-------------------------------------------------");
        writeToFile(context, sb.toString());
    }

    /**
     * 打印crash信息
     *
     * @param id 应用上线时间
     * @param context 上下文
     * @param crashInfo crash信息
     */
    public static void printCrashInfo(Context context, @StringRes int id, String crashInfo) {
        // context must be non-null: context.getString runs before writeToFile's null check.
        StringBuilder sb = new StringBuilder();
        sb.append("\n-------------------------------------------------");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sb.append("\nCrashTime : " + df.format(new Date()));
        // getSystemInfo begins with its own newline, so this leaves one empty line after the
        // label.
        sb.append("\nSystemInfo : " + "\n" + getSystemInfo(context, context.getString(id)));
        sb.append("\n" + crashInfo + "\n");
        sb.append("\n-------------------------------------------------");
        writeToFile(context, sb.toString());
    }

    /**
     * Writes one block to the file picked by getCurrentLogFile and returns quietly when context or
     * content is null or the file cannot be created. The stream is closed in finally whether or
     * not the write throws.
     */
    private static void writeToFile(Context context, String content) {
        if (null == context || null == content) {
            return;
        }
        File currentFile = getCurrentLogFile(context);
        // The file can still be missing here if makeFile failed, for example because the logs
        // folder could not be made.
        if (currentFile == null || !currentFile.exists()) {
            return;
        }

        boolean fileAppend = true;
        // SystemInfoUtil supplies this value; below 50 the write switches from appending to
        // truncating the target.
        long memory = SystemInfoUtil.getAvailMemorySpace(context);
        // 可用空间小于50时不再追加，改为覆盖写入
        if (memory < 50) {
            String workDirPath = getFileCanonicalPath(FileUtil.getWorkDir(context));
            File logDir = new File(workDirPath + File.separator + "logs");
            String logDirPath = getFileCanonicalPath(logDir);
            File log_0 = new File(logDirPath + File.separator + "app_log_0.log");
            File log_1 = new File(logDirPath + File.separator + "app_log_1.log");
            File log_2 = new File(logDirPath + File.separator + "app_log_2.log");
            // When all three logs are empty there is no old content to give up, so nothing is
            // written at all.
            if ((log_0.length() + log_1.length() + log_2.length()) == 0) {
                LogUtil.e(TAG, "writeToFile getAvailMemorySpace 0");
                return;
            }
            // An empty target here is the file getCurrentFile just recreated during rotation.
            // Example: all three files are over the limit, log_2 is recreated empty, and memory is
            // low. The block then overwrites log_0, and log_0 keeps only this block.
            if (currentFile.length() == 0) {
                currentFile = log_0;
            }
            // With append off, FileOutputStream truncates the chosen file before writing.
            fileAppend = false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile, fileAppend);
            // getBytes uses the platform default charset.
            fos.write(content.getBytes());
            fos.flush();
            LogUtil.d(TAG, content);
        } catch (Exception e) {
            LogUtil.e(TAG, "writeToFile get Exception" + e.getLocalizedMessage());
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "writeToFile get Exception" + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Rebuilds the three log paths on every call, recreates any that are missing, and returns the
     * file to write to.
     */
    private static File getCurrentLogFile(Context context) {
        if (null == context) {
            return null;
        }
        // 获取日志文件夹logs
        String workDirPath = getFileCanonicalPath(FileUtil.getWorkDir(context));
        File logDir = new File(workDirPath + File.separator + "logs");
        // A failed mkdirs is only logged; the files below then fail the validity check and
        // creating them is tried once.
        if (!logDir.exists() && !logDir.mkdirs()) {
            LogUtil.e(TAG, "Failed to create directory: " + logDir.getPath());
        }
        String logDirPath = getFileCanonicalPath(logDir);
        File log_0 = new File(logDirPath + File.separator + "app_log_0.log");
        File log_1 = new File(logDirPath + File.separator + "app_log_1.log");
        File log_2 = new File(logDirPath + File.separator + "app_log_2.log");

        // Runs makeFile on all three files when any one is missing. makeFile skips the files that
        // exist, so only the missing ones are created.
        if (!isLogFileValid(log_0, log_1, log_2)) {
            makeFile(log_0);
            makeFile(log_1);
            makeFile(log_2);
        }
        File currentFile = getCurrentFile(log_0, log_1, log_2);
        return currentFile;
    }

    /**
     * True only for exactly three files, all non-null and present on disk.
     */
    private static boolean isLogFileValid(File... files) {
        if (files.length != 3) {
            return false;
        }
        for (File file : files) {
            if (file == null || !file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first file whose length is at most MAX_FILE_LEN, checked in order 0, 1, 2. When
     * every file is over the limit, it finds the newest file by lastModified, deletes the file
     * that follows it in the cycle 0→1→2→0, recreates that file empty and returns it.
     */
    private static File getCurrentFile(File... files) {
        if (files.length == 0) {
            return null;
        }
        for (File file : files) {
            // A non-existent file has length 0, so it counts as under the limit.
            if (file.length() <= MAX_FILE_LEN) {
                return file;
            }
        }

        // The newest file is found in two steps, and a tie goes to the higher index. Example:
        // times 10, 30, 20 give t = 1, then c = 1, because 30 > 20.
        int t = files[0].lastModified() > files[1].lastModified() ? 0 : 1;
        int c = files[t].lastModified() > files[2].lastModified() ? t : 2;

        File file = files[0];
        // Continuing that example, c = 1 deletes and returns files[2]. The newest file is kept and
        // the oldest place in the cycle is reused. The index math needs at least three files,
        // which getCurrentLogFile always passes.
        switch (c) {
            case 0:
                files[1].delete();
                makeFile(files[1]);
                file = files[1];
                break;
            case 1:
                files[2].delete();
                makeFile(files[2]);
                file = files[2];
                break;
            case 2:
                files[0].delete();
                makeFile(files[0]);
                file = files[0];
                break;
            default:
                break;
        }
        return file;
    }

    /**
     * Builds newline-separated "key : value" lines for app release time, name and version, device
     * model, OS release, SIM operator, network type and CPU and memory figures from
     * SystemInfoUtil.
     */
    private static String getSystemInfo(Context context, String releaseTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nAppReleaseTime : " + releaseTime);
        // get app version name
        String strVersion = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // Dots become underscores, so version 1.2.3 prints as 1_2_3. If the package lookup
            // throws, the AppName line is left out.
            strVersion = packageInfo.versionName.replace('.', '_');
            sb.append("\nAppName : " + manager.getApplicationLabel(context.getApplicationInfo()) + " " + strVersion);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }

        // 手机的硬件信息
        Build build = new Build();
        String model = build.MODEL;
        String device = build.DEVICE;
        String release_version = Build.VERSION.RELEASE;
        sb.append("\nmodel : " + model);
        sb.append("\ndevice ; " + device);
        sb.append("\nrelease_version : " + release_version);

        // 获取运营商信息
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getSimOperatorName();
        sb.append("\noperatorName : " + operatorName);

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        String type = "no network";
        if (null != networkInfo) {
            type = networkInfo.getTypeName();
        }
        // Wi-Fi and "no network" print the type alone. Other connections add the telephony network
        // subtype.
        if (type.equalsIgnoreCase("wifi") || type.equalsIgnoreCase("no network")) {
            sb.append("\nnet_work_type : " + type);
        } else {
            int networkType = telephonyManager.getNetworkType();
            // The subtype is printed only when it is a valid index into
            // SystemInfoUtil.NET_WORK_TYPE; otherwise there is no net_work_type line at all.
            if (networkType < SystemInfoUtil.NET_WORK_TYPE.length && networkType >= 0) {
                sb.append("\nnet_work_type : " + type + " -- " + SystemInfoUtil.NET_WORK_TYPE[networkType]);
            }
        }
        sb.append("\ncpu_curr_Freq : " + SystemInfoUtil.getCurCpuFreq());
        sb.append("\ncpu_Name : " + SystemInfoUtil.getCpuName());
        sb.append("\napp_cpu_time : " + SystemInfoUtil.getAppCpuTime());
        sb.append("\nsystem_cpu_time : " + SystemInfoUtil.getTotalCpuTime());
        sb.append("\ncpu_percent : " + SystemInfoUtil.getProcessCpuRate());
        sb.append("\n" + SystemInfoUtil.getTotalMemory());

        return sb.toString();
    }

    /**
     * Returns the canonical path, or an empty string when the file is null or the lookup throws.
     */
    private static String getFileCanonicalPath(File file) {
        String path = "";
        if (null != file) {
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}

/*
 * Reads CPU and memory figures for the device: it parses Linux proc and sysfs text files for CPU
 * frequency, model name, jiffy counters and meminfo, and asks ActivityManager for available memory
 * and a low-memory verdict. getProcessCpuRate combines getTotalCpuTime and getAppCpuTime by
 * sampling both twice. Most file errors are logged or printed and turned into a fallback value
 * instead of being thrown.
 */
package com.huawei.smarthome.service.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SystemInfoUtil
 * 定义 CPU频率 CPU型号 CPU使用率 和内存大小等操作.
 */
public class SystemInfoUtil {
    private static final String TAG = "SystemInfoUtil";
    /**
     * isDisableKeepAliveService returns this flag. It starts true and nothing in this class
     * reassigns it.
     */
    private static boolean DISABLE_KEEP_ALIVE_SERVICE = true; // Please donnot modify here.
    /**
     * 获取当前CPU频率.
     * @return CPU频率
     */
    public static String getCurCpuFreq() {
        // Reads one line from cpu0's scaling_cur_freq. The result stays "N/A" if the file cannot
        // be opened or read.
        String PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
        String result = "N/A";
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(PATH);
            br = new BufferedReader(fr);
            result = FileUtil.readLine(br);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return result;
    }

    /**
     * 获取CPU name.
     *
     * @return CPU型号
     */
    public static String getCpuName() {
        String[] array;
        BufferedReader br = null;

        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = FileUtil.readLine(br);
            // Scans lines until readLine yields an empty string and returns the value of the first
            // "Processor" or "model name" line. For example, "model name\t: ARMv7 rev 1" gives
            // "ARMv7 rev 1". Returns null if no line matches or the file is missing.
            while (text.length() > 0) {
                if (text.startsWith("Processor") || text.startsWith("model name")) {
                    // Splits "Processor\t: name" at the first colon and whitespace; a matching line
                    // without that separator throws on array[1].
                    array = text.split(":\\s+", 2);
                    return array[1];
                }
                text = FileUtil.readLine(br);
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "FileNotFoundException:", e);
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * 获取CPU使用率.
     *
     * @return CPU使用率
     */
    public static String getProcessCpuRate() {
        float totalCpuTime1 = getTotalCpuTime();
        float processCpuTime1 = getAppCpuTime();
        try {
            // Both counters are sampled, then sampled again after a 360 ms pause, so the rate is
            // the process's share of the total jiffies that passed in between.
            Thread.sleep(360);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception",e);
        }
        float totalCpuTime2 = getTotalCpuTime();
        float processCpuTime2 = getAppCpuTime();
        // With a total delta of 200 and a process delta of 10, the rate is 100 * 10 / 200 = 5.0,
        // returned as "5.0%". If the total does not change, the float division yields NaN or
        // Infinity instead of throwing.
        float cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
        return cpuRate + "%";
    }

    /**
     * 获取系统总CPU使用时间
     */
    public static long getTotalCpuTime() {
        // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        BufferedReader reader = null;
        try {
            // Only the first line of /proc/stat is read, which is the aggregate "cpu" line.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = FileUtil.readLine(reader);
            if (load.length() > 0) {
                cpuInfos = load.split(" ");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long totalCpu = 0;
        //至少需要9个字段
        if (cpuInfos != null && cpuInfos.length > 8) {
            // "cpu" is followed by two spaces, so splitting on single spaces leaves an empty token
            // at index 1, and indices 2 to 8 are user, nice, system, idle, iowait, irq and
            // softirq. Their sum is returned, or 0 when the line was missing or too short. A
            // non-numeric field throws NumberFormatException to the caller.
            totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                    + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6])
                    + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                    + Long.parseLong(cpuInfos[8]);
        }
        return totalCpu;
    }

    /**
     * 获取应用占用的CPU时间
     */
    public static long getAppCpuTime() {
        // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = FileUtil.readLine(reader);
            if (load.length() > 0) {
                cpuInfos = load.split(" ");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long appCpuTime = 0;
        //至少需要17个字段
        if (cpuInfos != null && cpuInfos.length > 16) {
            // Indices 13 to 16 are utime, stime, cutime and cstime, which are fields 14 to 17 of
            // the process stat line. The sum covers the process and its waited-for children, and
            // fewer than 17 tokens give 0.
            appCpuTime = Long.parseLong(cpuInfos[13])
                    + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                    + Long.parseLong(cpuInfos[16]);
        }
        return appCpuTime;
    }

    /**
     * 系统内存信息.
     *
     * @return 内存信息
     */
    public static String getTotalMemory() {
        // 系统内存信息文件
        String path = "/proc/meminfo";
        String line = "";
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader(path);
            reader = new BufferedReader(fr, 8192);
            // Every line is appended after a newline until readLine gives an empty string, so a
            // non-empty result starts with "\n". An IOException gives "".
            while ((line = FileUtil.readLine(reader)).length() > 0) {
                result.append("\n").append(line);
            }
            return result.toString();
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException:", e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return "";
    }

    /**
     * 获取系统可用内存空间.
     *
     * @param context 上下文
     * @return 系统可用内存空间
     */
    public static long getAvailMemorySpace(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, and shifting right by 10 gives KiB, so 2147483648 becomes 2097152.
        long memory = memoryInfo.availMem >> 10;
        LogUtil.i("test", "Available memories:" + memory + "K");
        return memory;

    }

    /**
     * 获取系统内存是否过低.
     *
     * @param context 上下文
     * @return true 内存过低，otherwise 内存足够
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long threshold = memoryInfo.threshold >> 10;
        long availMem = memoryInfo.availMem >> 10;
        // 204800 KiB adds 200 MiB of headroom above the system threshold. With a threshold of
        // 102400 KiB the limit is 307200 KiB, so 300000 KiB available counts as low. The system
        // lowMemory flag alone also makes the result true.
        long upperLimit = threshold + 204800;
        boolean isLowMemory = (memoryInfo.lowMemory || (availMem <= upperLimit));
        LogUtil.d(TAG, "memoryInfo.threshold = " + (memoryInfo.threshold >> 10) + "K");
        LogUtil.d(TAG, "memoryInfo.availMem = " + availMem  + "K");
        LogUtil.d(TAG, "upperLimit = " + upperLimit + "K");
        LogUtil.d(TAG, "isLowMemory = " + isLowMemory);
        return isLowMemory;
    }

    protected static final String[] NET_WORK_TYPE = {"NETWORK_TYPE_UNKNOWN", "GPRS", "EDGE",
            "UMTS", "CDMA IS95A or IS95B", "EVDO,revision 0", "EVDO, revision A", "1xRTT", "HSDPA",
            "HSUPA", "HSPA", "NETWORK_TYPE_IDEN"};

    public static boolean isDisableKeepAliveService() {
        return DISABLE_KEEP_ALIVE_SERVICE;
    }
}

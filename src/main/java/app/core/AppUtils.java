/*
 * Static helpers for deleting old files, a device identifier kept in a text file on external
 * storage, comparing dotted version strings, MD5 hashing of files, date-time strings and the app's
 * package version. getDeviceUuid reads the file through getUuidFile and creates a new random UUID
 * only when the file is missing, unreadable or its first line is empty. getFileMd5 passes any
 * failure on unchanged through rethrow, without declaring a checked exception. The date helpers
 * use the patterns "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" in the default time zone.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {
    /**
     * 1000*60*60*24 = 86,400,000 ms, which fits in an int before widening to long.
     */
    public static long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    public static void deleteFilesOlderThan(File directory, long daysOld) {
        // With daysOld 7, any regular file last modified more than seven days before now is
        // selected.
        final long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOld);
        File[] files = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File file = new File(dir, name);
                // Only regular files match, so subdirectories are neither deleted nor searched.
                return file.isFile() && file.lastModified() < cutoff;
            }
        });
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                file.delete(); // 删除文件
            }
        }
    }

    public static String createUuid(Context context) {
        String uuid = UUID.randomUUID().toString();
        // 尝试保存UUID到文件
        File uuidFile = getUuidFile(context);
        try {
            // The UUID is written with no trailing newline, and readUuidFromFile's readLine
            // returns it whole.
            try (FileOutputStream fos = new FileOutputStream(uuidFile);
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos))) {
                writer.write(uuid); // 写入UUID内容
                writer.flush(); // 确保数据写入到文件
                Log.d("UUIDManager", "UUID已保存至：" + uuidFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // On a write failure the UUID is still returned but not stored, so the next
            // getDeviceUuid call creates a different one.
            Log.e("UUIDManager", "保存UUID失败", e);
        }

        return uuid;
    }

    public static File getUuidFile(Context context) {
        // Reads and writes share this one path at the root of primary external storage.
        File documentsDir = Environment.getExternalStorageDirectory();
        return new File(documentsDir, "device_uuid.txt"); // 创建File对象时指定目录和文件名
    }

    public static String getDeviceUuid(Context context) {
        String uuid = readUuidFromFile(context);
        // A missing file, a read error and an empty first line all lead to a new UUID.
        if (uuid == null || uuid.isEmpty()) {
            uuid = createUuid(context);
        }
        return uuid;
    }

    public static String readUuidFromFile(Context context) {
        File uuidFile = getUuidFile(context);
        if (!uuidFile.exists()) {
            return null;
        }

        try (FileInputStream fis = new FileInputStream(uuidFile);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
            // Only the first line is read; an empty file gives null.
            return reader.readLine();
        } catch (IOException e) {
            Log.e("UUIDManager", "读取UUID失败", e);
        }

        return null;
    }

    //比较两个版本号，0相等，正数前者高，负数后者高，参数为空时抛出异常
    public static int compareVersion(String s1, String s2) throws Exception {
        if (s1 == null || s2 == null)
            throw new Exception("compareVersion error:illegal params.");
        // Each dot-separated segment is padded to at least two characters and then compared
        // segment by segment: a longer segment wins first, and equal lengths compare character by
        // character.
        String[] sa1 = s1.split("\\.");
        for (int i = 0; i < sa1.length; i++) {
            if (sa1[i].length() == 1) {
                sa1[i] = "0" + sa1[i];
            }
        }
        String[] sa2 = s2.split("\\.");
        for (int i = 0; i < sa2.length; i++) {
            if (sa2[i].length() == 1) {
                sa2[i] = "0" + sa2[i];
            }
        }
        int len = Math.min(sa1.length, sa2.length);
        int diff = 0;
        for (int i = 0; i < len; i++) {
            // For digit strings without leading zeros, a longer segment is the larger number, so
            // "100" vs "20" returns 1.
            diff = sa1[i].length() - sa2[i].length();
            if (diff != 0)
                return diff;
            // Equal-length digit strings compare in numeric order, so "1.10" vs "1.9" becomes "10"
            // vs "09" and returns 1.
            diff = sa1[i].compareTo(sa2[i]);
            if (diff != 0)
                return diff;
        }
        // When all shared segments match, more segments wins: "1.2.1" vs "1.2" returns 1.
        return sa1.length - sa2.length;
    }

    //获取下载目录下的所有文件路径
    public static List getDownloadFilePaths(Application application) {
        // This is the app's own download folder on external storage; it can be null when storage
        // is unavailable, and then an empty list is returned.
        File internalDownloadDir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // 用于存储所有下载的文件路径
        ArrayList mInternalDownloadFilePaths = new ArrayList();
        // 检查内部下载目录是否存在，并获取所有文件路径
        if (internalDownloadDir != null) {
            collectFilePaths(internalDownloadDir, mInternalDownloadFilePaths);
        }

        return mInternalDownloadFilePaths;
    }
    //递归函数，用于遍历目录并收集所有文件的路径
    public static void collectFilePaths(File directory, List filePaths) {
        // 获取目录下的所有文件和目录
        File[] files = directory.listFiles();
        // Walks depth first and collects only file paths; a directory that cannot be listed
        // returns null and is skipped.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // 如果是目录，则递归调用
                    collectFilePaths(file, filePaths);
                } else {
                    // 如果是文件，则添加路径到列表中
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
    }

    public static String getFileMd5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (FileInputStream fis = new FileInputStream(path)) {
                byte[] byteBuffer = new byte[1024];
                int bytesRead;

                // Reads in 1 KiB chunks, so memory use does not grow with file size.
                while ((bytesRead = fis.read(byteBuffer)) != -1) {
                    digest.update(byteBuffer, 0, bytesRead);
                }
            }

            byte[] md5Bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                // Each byte becomes two lowercase hex digits (a negative byte is formatted as its
                // unsigned value), giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();

        } catch (Throwable e){
            // Any failure, such as a missing file, reaches the caller as the original exception
            // even though it is not declared.
            throw rethrow(e);
        }

    }

    public static String addThreeHours(String originalTime) {
        // 日历对象来帮助日期计算
        Calendar calendar = Calendar.getInstance();
        try {
            // 设置日期解析的对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 解析原始时间字符串为Date对象
            calendar.setTime(sdf.parse(originalTime));

            // 获取解析后时间的毫秒数，并加上3小时的毫秒数
            long threeHoursInMillis = 3 * 60 * 60 * 1000; // 3小时毫秒数
            // Adds a fixed 10,800,000 ms, so 22:30:00 becomes 01:30:00 on the next day.
            long newTimeInMillis = calendar.getTimeInMillis() + threeHoursInMillis;

            // 将修改后的毫秒数转回为Date对象，并转换为所需格式
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(newTimeInMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "--";

    }

    public static String getCurrentDateTime() {
        long currentTime = System.currentTimeMillis(); // 获取当前毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(currentTime)); // 将毫秒数转换为Date对象并格式化
    }


    public static String getCurrentDate() {
        long currentTime = System.currentTimeMillis(); // 获取当前毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(currentTime)); // 将毫秒数转换为Date对象并格式化
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            // Stays 0 when the package lookup fails.
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the package lookup fails.
        return versionName;
    }

    // 不声明受检异常地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type lets callers write "throw rethrow(e)", and the method never actually
        // returns.
        throw (T) thrown;
    }
}

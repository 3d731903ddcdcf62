/*
 * Reports and clears app data in four places: the cache directory, Glide's photo cache, the files
 * directory and, when external storage is mounted, the external cache directory. getFolderSize
 * sums sizes recursively and getFormatSize turns the total into text, while clearAllCache removes
 * the same directories through deleteDir.
 */
package com.brileto.jc.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 数据清除管理器
 *
 */
public class DataCleanManager {

    //获取总缓存大小
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(Glide.getPhotoCacheDir(context));//获得缓存数据的大小
        cacheSize += getFolderSize(context.getFilesDir());//获得缓存数据的大小

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());//获得缓存数据的大小
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有数据
     */
    public static void clearAllCache(Context context) {
        // deleteDir removes each directory itself as well as its contents; results are ignored, so
        // a failure in one place does not stop the others.
        deleteDir(context.getCacheDir());
        deleteDir(Glide.getPhotoCacheDir(context));
        deleteDir(context.getFilesDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }

    }

    /**
     * Depth-first: children go before their directory, and the first failure returns false at
     * once, leaving later siblings in place; a plain file is just deleted, and null gives false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    //获取缓存数据文件大小
    public static long getFolderSize(File file) throws Exception {
        long folderSize = 0;
        try {
            // A null file or a null listing throws inside the try, so that folder counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    folderSize += getFolderSize(fileList[i]);
                } else {
                    folderSize += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderSize;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(long size) {
        // Divides by 1024 per unit, rounding each step to two decimals, and stops at the first
        // unit whose next step is below 1: 500 gives 0.49, so "500B"; 1,572,864 gives 1536.00,
        // then 1.50, then 0.00, so "1.50MB".
        BigDecimal fileSize = new BigDecimal(size);
        BigDecimal megaByte = new BigDecimal(1024);
        BigDecimal result1 = fileSize.divide(megaByte, 2, BigDecimal.ROUND_HALF_UP);
        if (result1.compareTo(new BigDecimal(1)) < 0) {
            return size + "B";
        }

        BigDecimal result2 = result1.divide(megaByte, 2, BigDecimal.ROUND_HALF_UP);
        if (result2.compareTo(new BigDecimal(1)) < 0) {
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        BigDecimal result3 = result2.divide(megaByte, 2, BigDecimal.ROUND_HALF_UP);
        if (result3.compareTo(new BigDecimal(1)) < 0) {
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        BigDecimal result4 = result3.divide(megaByte, 2, BigDecimal.ROUND_HALF_UP);
        if (result4.compareTo(new BigDecimal(1)) < 0) {
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}

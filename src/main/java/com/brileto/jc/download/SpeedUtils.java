/*
 * Formats byte counts as short text in binary units, using the largest unit that keeps the number
 * at 1 or more.
 */
package com.brileto.jc.download;

import java.util.Locale;

/**
 * 文件大小 / 下载速度格式化
 */
public class SpeedUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * 字节数转为可读文本，例如 512 → "512B"，1536 → "1.50KB"，负数按 0 处理
     *
     * @param size 字节数
     */
    public static String formatFileSize(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            // Locale.US keeps the decimal point a dot whatever the device language.
            return String.format(Locale.US, "%.2fKB", size / (double) KB);
        } else if (size < GB) {
            // Example: 1572864 bytes / 1048576 = 1.5, giving "1.50MB".
            return String.format(Locale.US, "%.2fMB", size / (double) MB);
        } else {
            return String.format(Locale.US, "%.2fGB", size / (double) GB);
        }
    }
}

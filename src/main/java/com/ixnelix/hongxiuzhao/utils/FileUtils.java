/*
 * Sums file sizes recursively, and formats byte counts with 1024-based units rounded to two
 * decimal places.
 */
package com.ixnelix.hongxiuzhao.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 目录大小计算和格式化
 */
public class FileUtils {
    /**
     * 目录下所有文件的总字节数
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable directory, so the path's own
        // length is used instead.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 字节数转为 "0K"、"x.xxKB"、"x.xxMB" 或 "x.xxGB"
     */
    public static String getFormatSize(long size) {
        // For example, 1536 bytes gives 1.5, shown as 1.50KB. Anything under 1024 bytes shows as
        // 0K.
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // new BigDecimal(double) keeps the exact binary value, and setScale then rounds it half up
        // to two places.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

/*
 * Deletes a file, or a whole directory tree depth first, because File.delete removes a directory
 * only when it is empty.
 */
package com.ixnelix.hongxiuzhao.utils;

import java.io.File;

/**
 * 文件操作
 */
public class Tool {
    /**
     * 删除文件；目录连同其中内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result covers only this path. A child that fails to delete leaves the directory
        // non-empty, so this call then returns false.
        return file.delete();
    }
}

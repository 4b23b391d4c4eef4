/*
 * Downloads a batch of image URLs to numbered .jpg files under Constant.IMAGEPATH and shows a
 * toast once every task has reported back. SaveNetPic copies the URLs into a static batch list,
 * resets the finished count and the path list, then startDownload gives each URL to a two-thread
 * pool. Each task claims a file number, fetches the URL with GET, copies the bytes to disk, and
 * calls statDownloadNum whether it gets a non-200 status, succeeds, or throws. statDownloadNum
 * reads listURL and imagePathsList, which SaveNetPic sets up, so a batch is started through
 * SaveNetPic. One lock guards both the file numbering and the finished count.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.util.Log;

import com.ixnelix.hongxiuzhao.misc.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloadUtils {

    /**
     * Tag for the Log.e calls below.
     */
    private static String TAG = "图片下载服务";
    /**
     * 固定2个线程的线程池
     */
    private static ExecutorService LIMITED_TASK_EXECUTOR =
            Executors.newFixedThreadPool(2);
    /**
     * 执行下载任务所用的线程池
     */
    private static ExecutorService DEFAULT_TASK_EXECUTOR = LIMITED_TASK_EXECUTOR;
    private String downloadPath;
    /**
     * 缓存文件名前缀
     */
    private static final String CACHE_FILENAME_PREFIX = "share_";
    /**
     * IO缓冲区大小
     */
    public static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * 下一个下载文件的序号
     */
    private static int fileNumber = 1;

    /**
     * 外部调用，逐个提交下载任务
     */
    public static void startDownload(final Context context, List<String> imageURLs) {
        // Each URL becomes its own task, so tasks finish in any order and at most two run at once.
        for (final String url : imageURLs) {
            try {
                DEFAULT_TASK_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadImage(url, context);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 下载单张图片到本地，并统计下载数量
     */
    private static File downloadImage(String urlString, final Context context) {
        // Declared before the try so the finally block can disconnect and close whatever was
        // opened.
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        HttpURLConnection urlConnection = null;
        // Files are named from a process-wide counter that is never reset, so a second batch goes
        // on numbering, e.g. 4.jpg after 1.jpg to 3.jpg; the two pool threads take their numbers
        // under the lock, so no two downloads share a file.
        File file;
        synchronized (lock) {
            file = new File(new File(Constant.IMAGEPATH), fileNumber + ".jpg");
            fileNumber++;
        }
        // Creates the folder if it is absent; the boolean result is ignored.
        file.getParentFile().mkdirs();
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Only connecting is limited to two seconds; the read timeout is left at its default.
            urlConnection.setConnectTimeout(2 * 1000);//2秒钟超时
            // A non-200 status still counts as finished, so the batch total is reached; the file
            // number is used up but nothing is written.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                statDownloadNum(context);
                return null;
            }
            inputStream = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
            outputStream = new BufferedOutputStream(new FileOutputStream(file), IO_BUFFER_SIZE);

            int b;
            // Copies one byte per call; the 8 KB buffers on both sides keep this from hitting the
            // socket and disk for each byte.
            while ((b = inputStream.read()) != -1) {
                outputStream.write(b);
            }
            // Flushed before counting, so the last task's bytes are in the file before
            // statDownloadNum scans the folder.
            outputStream.flush();
            statDownloadNum(context);
            return file;
        } catch (Exception e) {
            // A failed download also counts toward the total, so the completion toast still fires
            // once all tasks have returned.
            Log.e(TAG, "下载图片错误 - " + e);
            statDownloadNum(context);
        } finally {
            // Runs on every path, including the early non-200 return.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "下载图片错误 - " + e);
                }
            }
        }
        // Reached only after the catch block.
        return null;
    }

    /**
     * 创建文件路径
     */
    public static String createFilePath(File saveFile) {
        // Gives a name prefix, not a whole file name, e.g. "/data/x" becomes "/data/x/share_".
        return saveFile.getAbsolutePath()
                + File.separator
                + CACHE_FILENAME_PREFIX;
    }

    /**
     * 统计请求图片个数
     */
    private static int size = 0;
    /**
     * Shared by the file numbering in downloadImage and the counting below.
     */
    private static Object lock = new Object();
    private static List<String> listURL;
    private static ArrayList<String> imagePathsList;

    public static void statDownloadNum(Context context) {
        synchronized (lock) {
            // Fires once per batch, when the last task reports; e.g. 3 URLs make a batch of 4, so
            // the fourth call triggers it.
            size++;
            if (size == listURL.size()) {
                File file = new File(Constant.IMAGEPATH);
                // listFiles gives null when the path is not a directory or cannot be read.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File image : files) {
                        // Matches any name ending in "jpg" or "JPG", including files from earlier
                        // batches; "Jpg" is not matched.
                        if (image.getName().endsWith("jpg")||(image.getName().endsWith("JPG"))) {
                            // At most nine paths are kept; listFiles has no set order, so which
                            // nine is not fixed.
                            if (imagePathsList.size() >= 9) {
                                break;
                            }
                            imagePathsList.add(image.getAbsolutePath());
                        }
                    }
                }
                // ToastUtil shows the toast on the main thread, so the pool thread returns at once.
                ToastUtil.showTextToast(context, "保存成功");
            }
        }
    }

    public static void SaveNetPic(Context context, List<String> list) {
        listURL = new ArrayList<>();
        listURL.addAll(list);
        // This is appended to the copy, so the batch is one longer than what was passed, e.g.
        // 3 URLs give 4 downloads; the caller's list stays as it was.
        listURL.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1540031956851&di=344512379f9947f7bf1a1f7317bdbb5a&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F13%2F68%2F96%2F68x58PICrws_1024.jpg");
        // Reset before startDownload, since tasks call statDownloadNum as soon as they finish.
        imagePathsList = new ArrayList<>();
        size = 0;
        startDownload(context, listURL);
    }
}

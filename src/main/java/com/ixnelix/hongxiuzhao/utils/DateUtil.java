/*
 * Parses timestamps in one fixed pattern, using the device's default time zone and locale.
 */
package com.ixnelix.hongxiuzhao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析
 */
public class DateUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"，格式不符时返回 null
     */
    public static Date parseDefaultDate(String date) {
        try {
            // A new formatter is built on each call. It is lenient by default, so an out-of-range
            // field such as month 13 rolls into the next year instead of failing.
            return new SimpleDateFormat(DEFAULT_PATTERN).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}

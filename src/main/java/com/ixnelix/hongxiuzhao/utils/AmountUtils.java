/*
 * Turns an amount in fen into yuan text by treating the long as an unscaled value with a scale of
 * two, so -5 becomes "-0.05".
 */
package com.ixnelix.hongxiuzhao.utils;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtils {
    /**
     * 分转元，保留两位小数，如 1234 转为 "12.34"
     */
    public static String changeF2Y(long amount) {
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }
}

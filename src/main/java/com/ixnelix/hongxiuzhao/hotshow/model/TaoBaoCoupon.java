/*
 * Holds a coupon lookup reply nested as result.results and decides from it whether the coupon is
 * still usable.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.ixnelix.hongxiuzhao.utils.DateUtil;

import java.util.Date;

public class TaoBaoCoupon {

    public String request_id;
    public Result result;

    /**
     * Parses coupon_end_time with DateUtil's default format; result and result.results must be
     * non-null or this throws NullPointerException.
     */
    public Date getEndDate(){
        return DateUtil.parseDefaultDate(result.results.coupon_end_time);
    }

    public boolean isValid(){
        Date now = new Date();
        // Valid only with more than 10 coupons left and the end time still ahead: 10 left gives
        // false, while 11 left with a future end gives true.
        return result.results.coupon_remain_count > 10 && now.before(getEndDate());
    }

    public static class Result {

        public Results results;

    }

    public static class Results {

        public String coupon_click_url;
        public String coupon_end_time;
        public String coupon_info;
        public String coupon_start_time;
        public String coupon_total_count;
        public int coupon_remain_count;
        public String item_id;
        public String item_url;
        public String category_id;
        public String campaign_type;
        public String max_commission_rate;

    }
}

/*
 * Holds a coupon reply with a numeric Result, a Description and two URL strings, a coupon click
 * link and an item link. Result and Description are declared here rather than inherited from
 * ResponseMessage.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class CouponBean {

    /**
     * Result : 0
     * Description : 获取成功
     */

    private int Result;
    private String Description;
    /**
     * Both URLs stay null until set, so callers should check them before opening a link.
     */
    private String CouponClickUrl;
    private String ItemUrl;

    public void setResult(int Result) {
        this.Result = Result;
    }

    public int getResult() {
        return Result;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    public void setCouponClickUrl(String CouponClickUrl) {
        this.CouponClickUrl = CouponClickUrl;
    }

    public String getCouponClickUrl() {
        return CouponClickUrl;
    }

    public void setItemUrl(String ItemUrl) {
        this.ItemUrl = ItemUrl;
    }

    public String getItemUrl() {
        return ItemUrl;
    }
}

/*
 * Holds one summary row: a long order id, an int Type, an order status string, an extra text, an
 * int Money amount and a date string. Each is read and written through a plain accessor with no
 * checks.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

/**
 每条简要信息的汇总
 */

public class CommonDetialsBean {

    /**
     * OrderId : 115904448460
     * OrderStatus : 订单结算
     * Extra : 三只松鼠 零食大礼包网红螺蛳粉小吃休闲食品整箱送女友男生日
     * Money : 103
     */

    long OrderId;

    /**
     种类   订单  提现  兔子
     * */
    int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    String OrderStatus;
    String Extra;
    /**
     * Money is a whole int, so a sample such as 103 carries no fraction; unset fields read as 0 or
     * null.
     */
    int Money;
    String Date;

    public long getOrderId() {
        return OrderId;
    }

    public void setOrderId(long orderId) {
        OrderId = orderId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}

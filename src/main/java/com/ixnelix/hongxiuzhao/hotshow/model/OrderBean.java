/*
 * Holds one order: its date, long order number, the item's name, id and count, an expected share
 * string, a path string, int price and pay amounts, the contributor's id and name, and an int
 * status. It is Serializable and has only plain getters and setters.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.io.Serializable;

/**
 * Serialization derives this class's stream id from its shape, so changing its fields makes
 * earlier serialized copies unreadable.
 */
public class OrderBean implements Serializable{

    /**
     * OrderNo : 1234567
     * ItemName : 商品名称
     * ItemId : 7654321
     * ItemNum : 1
     * WillGet : 111
     * Price : 990
     * Pay : 1110
     * ContributorId : 123
     * ContributorName : 东方不败
     */

    private String Date;
    /**
     * A long, like ItemId, so values above the int range fit.
     */
    private long OrderNo;
    private String ItemName;
    private long ItemId;
    private int ItemNum;
    /**
     * A string even though the sample shows 111, so it must be parsed before any arithmetic.
     */
    private String WillGet;

    /**
     * The only lowercase field, and it does not appear in the sample above.
     */
    private String path;


    /**
     * Price and Pay are ints, so the samples 990 and 1110 are whole numbers. Nothing here relates
     * Pay to Price times ItemNum.
     */
    private int Price;
    private int Pay;
    private int ContributorId;
    private String ContributorName;

    /**
     * An int here, while CommonDetialsBean keeps its OrderStatus as a string.
     */
    private int OrderStatus;

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(long OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public long getItemId() {
        return ItemId;
    }

    public void setItemId(long ItemId) {
        this.ItemId = ItemId;
    }

    public int getItemNum() {
        return ItemNum;
    }

    public void setItemNum(int ItemNum) {
        this.ItemNum = ItemNum;
    }

    public String getWillGet() {
        return WillGet;
    }

    public void setWillGet(String WillGet) {
        this.WillGet = WillGet;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public int getPay() {
        return Pay;
    }

    public void setPay(int Pay) {
        this.Pay = Pay;
    }

    public int getContributorId() {
        return ContributorId;
    }

    public void setContributorId(int ContributorId) {
        this.ContributorId = ContributorId;
    }

    public String getContributorName() {
        return ContributorName;
    }

    public void setContributorName(String ContributorName) {
        this.ContributorName = ContributorName;
    }
}

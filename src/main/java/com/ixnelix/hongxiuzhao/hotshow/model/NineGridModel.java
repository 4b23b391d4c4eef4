/*
 * Holds one promotion post built from the fields listed below, plus a Pictures list of extra image
 * URLs. All members are plain accessors with no checks, so every value comes back exactly as it
 * was set.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class NineGridModel{
    /**
     *
     UpUID	上级uid
     UpName	上级名称
     UpAvatar	上级头像URL
     Title	商品标题
     Content	推广文案
     ItemId	商品ID
     ItemName	商品名称
     ULand	优站推广链接
     Price	原价
     FinalPrice	优惠价
     MaxCommissionRate	最高返利比例
     Picture	主图URL
     WillGet 预计分成
     Date	创建时间
     */
    private int UpUID;
    private String UpName;
    private String UpAvatar;
    private String Title;
    private String Content;
    /**
     * A long, so item ids beyond the int range fit.
     */
    private long ItemID;
    private String ItemName;
    private String ULand;
    /**
     * Price and FinalPrice are whole ints, while MaxCommissionRate and WillGet are strings, so any
     * rate or share calculation must parse those strings first.
     */
    private int Price;
    private int FinalPrice;
    private String MaxCommissionRate;
    /**
     * Picture holds a single main URL, and Pictures is a separate list that is not filled from it.
     */
    private String Picture;
    private String WillGet;
    private String Date;
    /**
     * Null until set; a grid that shows these images should check it before reading its size.
     */
    private List<String> Pictures;

    public int getUpUID() {
        return UpUID;
    }

    public void setUpUID(int upUID) {
        UpUID = upUID;
    }

    public String getUpName() {
        return UpName;
    }

    public void setUpName(String upName) {
        UpName = upName;
    }

    public String getUpAvatar() {
        return UpAvatar;
    }

    public void setUpAvatar(String upAvatar) {
        UpAvatar = upAvatar;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getItemID() {
        return ItemID;
    }

    public void setItemID(long itemID) {
        ItemID = itemID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getULand() {
        return ULand;
    }

    public void setULand(String uLand) {
        ULand = uLand;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getFinalPrice() {
        return FinalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        FinalPrice = finalPrice;
    }

    public String getMaxCommissionRate() {
        return MaxCommissionRate;
    }

    public void setMaxCommissionRate(String maxCommissionRate) {
        MaxCommissionRate = maxCommissionRate;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getWillGet() {
        return WillGet;
    }

    public void setWillGet(String willGet) {
        WillGet = willGet;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public List<String> getPictures() {
        return Pictures;
    }

    public void setPictures(List<String> pictures) {
        Pictures = pictures;
    }

}

/*
 * Carries one page of recommended goods: the inherited Result and Description, a guest flag,
 * paging numbers and a list of RecommendItem entries. Each item can turn itself into JSON with
 * Gson and be rebuilt from such a string by getItemFromJson, so a single item can be passed around
 * as text and restored later.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.google.gson.Gson;

import java.util.List;

public class RecommendGoods extends ResponseMessage {

    /**
     * Guest, Lenght, Offset and TotalSize are plain values with no checks; nothing here ties
     * Offset plus the list size to TotalSize.
     */
    boolean Guest;
    List<RecommendItem> Items;
    int Lenght;
    int Offset;
    int TotalSize;

    public boolean isGuest() {
        return Guest;
    }

    public void setGuest(boolean guest) {
        Guest = guest;
    }

    public List<RecommendItem> getItems() {
        return Items;
    }

    public void setItems(List<RecommendItem> items) {
        Items = items;
    }

    public int getTotalSize() {
        return TotalSize;
    }

    public void setTotalSize(int totalSize) {
        TotalSize = totalSize;
    }

    public int getOffset() {
        return Offset;
    }

    public void setOffset(int offset) {
        Offset = offset;
    }

    public int getLenght() {
        return Lenght;
    }

    public void setLenght(int lenght) {
        Lenght = lenght;
    }

    /**
     * One recommended product; prices and counts are ints and the item id is a long, while the
     * commission, coupon text and end time stay strings as received.
     */
    public static class RecommendItem {

        int CategoryId;
        String CommissionRate; // 分成比例
        String CouponInfo;
        int CouponLeft;
        String CouponUrl;
        String EndTime;
        int FinalPrice;
        /**
         * Held as a long, so ids beyond the int range survive a JSON round trip.
         */
        long ItemId;
        String ItemName;
        String ItemPict;
        int Price;
        String Source;
        int Volume;
        String WillGet;

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getWillGet() {
            return WillGet;
        }

        public void setWillGet(String willGet) {
            WillGet = willGet;
        }

        public int getVolume() {
            return Volume;
        }

        public void setVolume(int volume) {
            Volume = volume;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int categoryId) {
            CategoryId = categoryId;
        }

        public long getItemId() {
            return ItemId;
        }

        public void setItemId(long itemId) {
            ItemId = itemId;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public String getItemPict() {
            return ItemPict;
        }

        public void setItemPict(String itemPict) {
            ItemPict = itemPict;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public int getCouponLeft() {
            return CouponLeft;
        }

        public void setCouponLeft(int couponLeft) {
            CouponLeft = couponLeft;
        }

        public String getCouponInfo() {
            return CouponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            CouponInfo = couponInfo;
        }

        public String getCouponUrl() {
            return CouponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            CouponUrl = couponUrl;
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

        public String getCommissionRate() {
            return CommissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            CommissionRate = commissionRate;
        }

        /**
         * Delegates to toJson, so printing or logging an item yields its JSON form rather than a
         * field listing.
         */
        @Override public String toString() {
            return toJson();
        }

        /**
         * Builds a new Gson on each call; keys are the field names as written, such as ItemId and
         * FinalPrice, and with Gson's defaults null fields are left out.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * Static counterpart of toJson: feeding it toJson output gives a new item with the same
         * field values, while keys absent from the string leave ints at 0 and strings null.
         */
        public static RecommendItem getItemFromJson(String jsonItem) {
            return new Gson().fromJson(jsonItem, RecommendItem.class);
        }
    }
}

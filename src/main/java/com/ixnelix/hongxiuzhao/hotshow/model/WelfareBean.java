/*
 * Carries one page of welfare entries: Offset, Length and TotalSize for paging and a list of
 * WelfareItem, plus the inherited Result and Description. The whole bean prints as Gson JSON, and
 * each item can be written to and read back from JSON on its own.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.google.gson.Gson;

import java.util.List;

public class WelfareBean extends ResponseMessage {

    private int Offset;
    private int Length;
    private int TotalSize;
    private List<WelfareItem> WelfareList;


    /**
     * These four overrides assign and return the same protected fields as ResponseMessage's
     * accessors, so behaviour is unchanged.
     */
    @Override public void setResult(int result) {
        this.Result = result;
    }

    @Override public int getResult() {
        return Result;
    }

    @Override public void setDescription(String description) {
        this.Description = description;
    }

    @Override public String getDescription() {
        return Description;
    }

    public void setWelfareList(List<WelfareItem> welfareList) {
        this.WelfareList = welfareList;
    }

    public List<WelfareItem> getWelfareList() {
        return WelfareList;
    }

    public void setOffset(int offset) {
        this.Offset = offset;
    }

    public int getOffset() {
        return Offset;
    }

    public void setLength(int length) {
        this.Length = length;
    }

    public int getLength() {
        return Length;
    }

    public void setTotalSize(int totalSize) {
        this.TotalSize = totalSize;
    }

    public int getTotalSize() {
        return TotalSize;
    }

    /**
     * Gson walks superclass fields too, so the output includes Result and Description as well as
     * every item in WelfareList; a new Gson is built on each call.
     */
    @Override public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * One welfare entry with ids, titles, picture and detail URLs and visit and comment counts.
     */
    public static class WelfareItem {

        private int Id;
        private int CategoryId;
        private String Title;
        private String SubTitle;
        private String PicUrl;
        private int Visits;
        private int Comments;
        private String DetailUrl;

        public String getDetailUrl() {
            return DetailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            DetailUrl = detailUrl;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setCategoryId(int categoryId) {
            this.CategoryId = categoryId;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getTitle() {
            return Title;
        }

        public void setSubTitle(String subTitle) {
            this.SubTitle = subTitle;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setPicUrl(String picUrl) {
            this.PicUrl = picUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setVisits(int visits) {
            this.Visits = visits;
        }

        public int getVisits() {
            return Visits;
        }

        public void setComments(int comments) {
            this.Comments = comments;
        }

        public int getComments() {
            return Comments;
        }

        /**
         * Keys are the field names as declared, such as SubTitle and DetailUrl.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * An instance method that neither reads nor changes its receiver: it returns a new
         * WelfareItem parsed from the string, so any instance can be used to call it.
         */
        public WelfareItem fromJson(String jsonItem) {
            return new Gson().fromJson(jsonItem, WelfareItem.class);
        }
    }
}

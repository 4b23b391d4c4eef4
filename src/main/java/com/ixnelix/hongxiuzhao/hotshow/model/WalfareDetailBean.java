/*
 * Holds one welfare article's detail: picture URL, title, content, visit and comment counts, with
 * its own Result and Description.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class WalfareDetailBean {

    /**
     * Result and Description are declared here rather than inherited, so this class is not a
     * ResponseMessage and cannot be passed where one is expected.
     */
    private int Result;
    private String Description;
    private String PicUrl;
    private String Title;
    private String Content;
    /**
     * Visits and Comments are ints, defaulting to 0 when never set.
     */
    private int Visits;
    private int Comments;

    public void setResult(int result) {
        this.Result = result;
    }

    public int getResult() {
        return Result;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public void setPicUrl(String picUrl) {
        this.PicUrl = picUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getContent() {
        return Content;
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
}

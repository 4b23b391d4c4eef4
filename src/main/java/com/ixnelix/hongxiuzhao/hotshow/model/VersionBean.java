/*
 * Reply giving a version number and download URL for Android and for iOS, on top of the inherited
 * Result and Description.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class VersionBean extends ResponseMessage {

    /**
     * VERAndroid and VERiOS are ints and URLAndroid and URLiOS are strings; each platform's pair
     * is set and read separately.
     */
    private int VERAndroid;
    private int VERiOS;
    private String URLAndroid;
    private String URLiOS;


    /**
     * These four overrides read and write the same protected fields as ResponseMessage's own
     * accessors, so behaviour matches the inherited versions.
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

    public void setURLAndroid(String uRLAndroid) {
        this.URLAndroid = uRLAndroid;
    }

    public String getURLAndroid() {
        return URLAndroid;
    }

    public void setVERAndroid(int vERAndroid) {
        this.VERAndroid = vERAndroid;
    }

    public int getVERAndroid() {
        return VERAndroid;
    }

    public void setURLiOS(String uRLiOS) {
        this.URLiOS = uRLiOS;
    }

    public String getURLiOS() {
        return URLiOS;
    }

    public void setVERiOS(int vERiOS) {
        this.VERiOS = vERiOS;
    }

    public int getVERiOS() {
        return VERiOS;
    }
}

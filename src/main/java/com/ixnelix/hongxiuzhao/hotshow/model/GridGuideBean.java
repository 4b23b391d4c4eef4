/*
 * Holds one grid entry with a title and a brife text. The image is given either as a URL string or
 * as an int resource id, depending on which constructor is used.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

/**
 * Use bean for grid view of mine page first button array
 */

public class GridGuideBean {
    String urlPic;
    String title;
    int ResId;

    /**
     * Leaves ResId at 0.
     */
    public GridGuideBean(String urlPic, String title, String brife) {
        this.urlPic = urlPic;
        this.title = title;
        this.brife = brife;
    }

    /**
     * Leaves urlPic null, so a null urlPic or a zero ResId shows which image source was not given.
     */
    public GridGuideBean(int imgId,String title, String brife) {
        ResId = imgId;
        this.title = title;
        this.brife = brife;
    }

    public String getUrlPic() {
        return urlPic;
    }

    public void setUrlPic(String urlPic) {
        this.urlPic = urlPic;
    }

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrife() {
        return brife;
    }

    public void setBrife(String brife) {
        this.brife = brife;
    }

    String brife;
}

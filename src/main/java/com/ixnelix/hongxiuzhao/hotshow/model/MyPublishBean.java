/*
 * Plain holder of one text value, type, read and written through a getter and setter pair.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

/**
 * One row of the "my publish" list; only its type text is shown.
 */
public class MyPublishBean {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

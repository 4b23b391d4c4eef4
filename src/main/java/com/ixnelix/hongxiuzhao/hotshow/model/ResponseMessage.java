/*
 * Base for replies carrying a Result code and a Description; the fields are protected so
 * subclasses read them directly in toString.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class ResponseMessage {

    protected int Result;
    protected String Description;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}

/*
 * Response that pairs a member's Info with the inherited Result and Description; toString prints
 * all three for logging.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class Person extends ResponseMessage {

    MemberInfo Info;

    public MemberInfo getInfo() {
        return Info;
    }

    public void setInfo(MemberInfo info) {
        Info = info;
    }

    @Override public String toString() {
        return "Result = " + Result + ", Description = '" + Description
                + ", Info = " + Info;
    }
}

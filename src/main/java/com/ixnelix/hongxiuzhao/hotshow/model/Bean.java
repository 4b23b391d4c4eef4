/*
 * Reply with only the inherited Result and Description, both shown by toString.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class Bean extends ResponseMessage{

    @Override
    public String toString() {
        return "Result = "+Result+", Description = '"+Description;
    }
}

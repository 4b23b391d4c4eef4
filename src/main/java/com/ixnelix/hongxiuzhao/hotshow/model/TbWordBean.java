/*
 * Reply carrying a Model string alongside the inherited Result and Description; toString prints
 * only the latter two.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class TbWordBean extends ResponseMessage {

    String Model;

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    @Override public String toString() {
        return "Result = " + Result + ", Description = '" + Description;
    }
}

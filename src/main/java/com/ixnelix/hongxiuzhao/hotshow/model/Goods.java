/*
 * Wraps a single RecommendGoods.RecommendItem together with a numeric Result and a Description,
 * both declared here rather than inherited.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class Goods {

    /**
     * Null until set, so a reply without an item leaves getItem returning null.
     */
    private RecommendGoods.RecommendItem Item;

    public RecommendGoods.RecommendItem getItem() {
        return Item;
    }

    public void setItem(RecommendGoods.RecommendItem item) {
        Item = item;
    }
    /**
     * Result : 0
     * Description : 成功
     * Item :
     */

    private int Result;
    private String Description;


    public void setResult(int Result) {
        this.Result = Result;
    }

    public int getResult() {
        return Result;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

}

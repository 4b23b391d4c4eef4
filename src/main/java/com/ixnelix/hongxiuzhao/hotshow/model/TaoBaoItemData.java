/*
 * Pairs a Taobao item with its seller shop; toString prints both as Gson JSON.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.google.gson.Gson;

public class TaoBaoItemData {

    public TaobaoItem item;
    public TaobaoShop seller;

    @Override public String toString() {
        return "TaoBaoItemData = " + new Gson().toJson(this);
    }
}

/*
 * Groups one search word and its type with lists of recommended goods and welfare items.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class SearchResult {

    public int type;
    public String word;
    public List<RecommendGoods.RecommendItem> recommendlist;
    public List<WelfareBean.WelfareItem> welfarelist;
}

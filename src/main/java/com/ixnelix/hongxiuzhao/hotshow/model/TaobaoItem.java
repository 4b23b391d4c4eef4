/*
 * Describes one Taobao item's details: ids, titles, an image list, SKU text, counts and several
 * description page URLs, all as public fields.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class TaobaoItem {

    public String itemId;
    public String title;
    public String subtitle;
    public List<String> images;
    public String categoryId;
    public String rootCategoryId;
    public String brandValueId;
    public String skuText;
    /**
     * Counts such as commentCount and favcount are kept as strings, so callers must parse them
     * before doing arithmetic.
     */
    public String commentCount;
    public String favcount;
    public String taobaoDescUrl;
    public String tmallDescUrl;
    public String taobaoPcDescUrl;
    public String moduleDescUrl;
    public String openDecoration;
    public String h5moduleDescUrl;

    /**
     * Lists every field in declaration order; strings are wrapped in single quotes and a null one
     * prints as 'null', while images uses the list's own toString, for example [a, b].
     */
    @Override public String toString() {
        return "TaobaoItem{" +
                "itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", images=" + images +
                ", categoryId='" + categoryId + '\'' +
                ", rootCategoryId='" + rootCategoryId + '\'' +
                ", brandValueId='" + brandValueId + '\'' +
                ", skuText='" + skuText + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", favcount='" + favcount + '\'' +
                ", taobaoDescUrl='" + taobaoDescUrl + '\'' +
                ", tmallDescUrl='" + tmallDescUrl + '\'' +
                ", taobaoPcDescUrl='" + taobaoPcDescUrl + '\'' +
                ", moduleDescUrl='" + moduleDescUrl + '\'' +
                ", openDecoration='" + openDecoration + '\'' +
                ", h5moduleDescUrl='" + h5moduleDescUrl + '\'' +
                '}';
    }
}

/*
 * Describes a Taobao seller by shop icon, ids and URLs, plus a list of evaluation entries.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class TaobaoShop {

    public String shopIcon;
    public String userId;
    public String shopId;
    public String taoShopUrl;
    public String shopUrl;

    public List<Evaluates> evaluates;

    /**
     * One evaluation line with title, score and level, all kept as strings.
     */
    public static class Evaluates {

        public String title;
        public String score;
        public String levelText;
        public String level;
        public String type;

    }
}

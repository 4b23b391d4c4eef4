/*
 * Holds one group of an expandable list: its title, its child lines and whether the group starts
 * expanded.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import java.util.List;

/**
 * One group of the question list: its title and the lines shown under it.
 */
public class ExpandListViewData {

    private String title;
    private List<String> children;
    private boolean expand;

    public ExpandListViewData(String title, List<String> children, boolean expand) {
        this.title = title;
        // The list reference is stored as given, so later changes the caller makes to it show
        // here.
        this.children = children;
        this.expand = expand;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return expand;
    }
}

/*
 * Feeds an ExpandableListView from a list of ExpandListViewData: groups and children are read
 * straight from that list by position, with no copy. Group rows show the title and child rows one
 * string each. The root view of both row layouts must be a TextView, since getGroupView and
 * getChildView cast it.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.QuestionAnswerAcitivty;
import com.ixnelix.hongxiuzhao.hotshow.view.ExpandListViewData;

import java.util.List;

/**
 * 常见问题列表。
 * One group per ExpandListViewData, headed by its title; its strings are the group's children.
 */
public class QuestionAnswerAdapter extends BaseExpandableListAdapter {

    private List<ExpandListViewData> list;
    /**
     * Used here only as the context for inflating rows.
     */
    private QuestionAnswerAcitivty activity;

    public QuestionAnswerAdapter(List<ExpandListViewData> list, QuestionAnswerAcitivty activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's count comes from its own children list; a group with three answers shows
        // three child rows when expanded.
        return list.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds reports false: the ids shift whenever
        // the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_question_group, parent, false);
        }
        ((TextView) convertView).setText(list.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_question_child, parent, false);
        }
        ((TextView) convertView).setText(list.get(groupPosition).getChildren().get(childPosition));
        return convertView;
    }

    /**
     * true so the list passes child taps to the activity's OnChildClickListener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

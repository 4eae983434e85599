/*
 * Adapts a list of group labels, plus a map from each label to its child labels, for an
 * ExpandableListView. Group order comes only from the title list. The map is used just for
 * lookups, so its own iteration order never matters. Group rows and child rows are both built by
 * one helper, which inflates a stock one-line layout and sets its text.
 */
package com.rallaro.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each title as a group and its labels as the group's children, in the order of the given
 * list. Children are selectable, so child clicks reach the list's listener.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    /**
     * Keyed by the exact group label. Every title in expandableListTitle must be a key here, or
     * getChildrenCount and getChild throw a NullPointerException on the missing list.
     */
    private HashMap<String, List<String>> expandableListDetail;

    public ExpandableListAdapter(Context context, List<String> expandableListTitle,
                                 HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return expandableListDetail.get(getGroup(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and child ids restart at 0 in each group, so the first child of
        // every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1,
                getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1,
                getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inflates the layout only when no view is offered for reuse. A reused view keeps the layout
     * it was built with and only has its text replaced. Both layouts passed here must therefore
     * hold a TextView with id android.R.id.text1, as the two stock layouts do.
     */
    private View text(View convertView, ViewGroup parent, int layout, String label) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(label);
        return convertView;
    }
}

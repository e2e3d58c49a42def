/*
 * Expandable list adapter over one supervision-record detail reply. Each group is an entry of
 * dataOthers.slList, titled by its operation time, and its children are that entry's soVOlList
 * options. Every count, item and view goes through the group() helper, so all of them read the
 * same nested lists. Group rows reuse the popup-list row layout and child rows reuse the comment
 * row layout.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.R;

/**
 * 功能：安全情况，每次确认一组（时间），每个选项一行（选项、结果、备注）
 */
public class SafeDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private GetSupervisionRecordTheDetailsModel bean;

    public SafeDetailAdapter(Context context, GetSupervisionRecordTheDetailsModel bean) {
        this.context = context;
        this.bean = bean;
    }

    /**
     * Valid positions run from 0 to size minus 1; any other position throws an
     * IndexOutOfBoundsException. A null dataOthers or slList throws a NullPointerException.
     */
    private GetSupervisionRecordTheDetailsModel.RowOthersBean group(int groupPosition) {
        return bean.getDataOthers().getSlList().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return bean.getDataOthers().getSlList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).getSoVOlList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group(groupPosition).getSoVOlList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group, so child 1 of group 0 and child 1 of group 2
        // both get id 1. hasStableIds below returns false, so these ids are not promised to stay
        // the same when the data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // The group row uses item_popwindow_list, whose only text, tv_content, receives the
            // time.
            view = View.inflate(context, R.layout.item_popwindow_list, null);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(group(groupPosition).getOperTimeS());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            // The child row borrows item_comments: tv_name gets the option name, tv_content the
            // frame text and tv_time the option status.
            view = View.inflate(context, R.layout.item_comments, null);
        }
        GetSupervisionRecordTheDetailsModel.RowOthersBean.SoVOLBean option = group(groupPosition).getSoVOlList().get(childPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(option.getSafetyOption().getOptionName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(option.getFrame());
        ((TextView) view.findViewById(R.id.tv_time)).setText(option.getOptionStatus());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Option rows cannot be selected, so taps on them trigger no child click.
        return false;
    }
}

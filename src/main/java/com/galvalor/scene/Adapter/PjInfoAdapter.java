/*
 * Shows the people attached to a project as rows of role name, real name, phone number and project
 * role. The type passed to the constructor picks one of three lists from the same
 * FidProjectDetailModel. One model can therefore back three separate lists through three adapters
 * created with types 1, 2 and 3.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.Model.FidProjectDetailModel;
import com.galvalor.scene.R;

public class PjInfoAdapter extends BaseAdapter {
    private Context context;
    private FidProjectDetailModel bean;
    /**
     * 1 selects getUserUp, 2 selects getUser and 3 selects getUserUnder. getCount and getView both
     * branch on it on every call.
     */
    private int type;

    public PjInfoAdapter(Context context, FidProjectDetailModel bean, int type) {
        this.context = context;
        this.bean = bean;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Any value other than 1 or 2 falls through to getUserUnder, so the count is taken from
        // that list.
        if (type == 1) {
            // The adapter fetches the list from the model on each call and keeps no cached size,
            // so the count reflects the model's data at the next layout.
            return bean.getData().getUserUp().size();
        } else if (type == 2) {
            return bean.getData().getUser().size();
        } else {
            return bean.getData().getUserUnder().size();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are inflated once and their four TextViews are looked up once; recycled rows
        // reuse them through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pjinfo, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_people = (TextView) convertView.findViewById(R.id.tv_people);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phonenumber = (TextView) convertView.findViewById(R.id.tv_phonenumber);
            viewHolder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch reads the same four fields from the selected list's element at position, and
        // getCount bounds that position by the same list's size.
        if (type == 1) {
            viewHolder.tv_people.setText(bean.getData().getUserUp().get(position).getRoleName());
            viewHolder.tv_name.setText(bean.getData().getUserUp().get(position).getTrueName());
            viewHolder.tv_phonenumber.setText(bean.getData().getUserUp().get(position).getTel());
            viewHolder.tv_four.setText(bean.getData().getUserUp().get(position).getProjectRole());
        } else if (type == 2) {
            viewHolder.tv_people.setText(bean.getData().getUser().get(position).getRoleName());
            viewHolder.tv_name.setText(bean.getData().getUser().get(position).getTrueName());
            viewHolder.tv_phonenumber.setText(bean.getData().getUser().get(position).getTel());
            viewHolder.tv_four.setText(bean.getData().getUser().get(position).getProjectRole());
        } else if (type == 3) {
            viewHolder.tv_people.setText(bean.getData().getUserUnder().get(position).getRoleName());
            viewHolder.tv_name.setText(bean.getData().getUserUnder().get(position).getTrueName());
            viewHolder.tv_phonenumber.setText(bean.getData().getUserUnder().get(position).getTel());
            viewHolder.tv_four.setText(bean.getData().getUserUnder().get(position).getProjectRole());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_people;
        TextView tv_name;
        TextView tv_phonenumber;
        TextView tv_four;
    }
}

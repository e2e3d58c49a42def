/*
 * Adapter for records grouped by day. Each row shows a group's time and its file count followed by
 * 个文件. For example, a count of 3 shows as 3个文件.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.R;
import com.galvalor.scene.Model.GetSupervisionRecordModel;

import java.util.ArrayList;

/**
 * 功能：记录分组列表：日期与文件数
 */
public class SuperViseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetSupervisionRecordModel.Bean> mList;

    public SuperViseAdapter(Context context, ArrayList<GetSupervisionRecordModel.Bean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no reusable view is passed in; both texts are set on
            // every call.
            view = View.inflate(context, R.layout.item_supervise, null);
        }
        GetSupervisionRecordModel.Bean bean = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) view.findViewById(R.id.tv_count)).setText(bean.getCount() + "个文件");
        return view;
    }
}

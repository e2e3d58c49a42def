/*
 * List adapter for rectification records. Each row shows the title, the uploader's name, the
 * publish time and a status label. The list is held by reference, so the owner changes it and then
 * notifies the adapter.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.R;
import com.galvalor.scene.Model.GetRectifyRecordModel;

import java.util.ArrayList;

/**
 * 功能：整改记录列表：标题、发布人、时间、状态
 */
public class AbarbeitungAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetRectifyRecordModel.RowsBean> mList;

    public AbarbeitungAdapter(Context context, ArrayList<GetRectifyRecordModel.RowsBean> mList) {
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
        // Rows are recycled: a row is inflated only when no old view is passed in. Every field is
        // set again below, so a reused row never keeps a previous record's text.
        if (view == null) {
            view = View.inflate(context, R.layout.item_abarbeitung, null);
        }
        GetRectifyRecordModel.RowsBean bean = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getRectificationTitle());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getUploadName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getPublishTime());
        ((TextView) view.findViewById(R.id.tv_state)).setText(bean.getRectificationStatus() == 1 ? "整改中" : bean.getRectificationStatus() == 2 ? "等待审核" : "整改完成");
        return view;
    }
}

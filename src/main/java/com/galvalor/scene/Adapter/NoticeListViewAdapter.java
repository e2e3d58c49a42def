/*
 * Lists the downloadable attachments of one feedback record. The constructor keeps only entries
 * whose file classification is 2, and each row shows the file name with its size in parentheses.
 * Tapping a row opens files of type 1 in BigImageViewActivity and hands any other file URL to the
 * system with ACTION_VIEW.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.ProjectDetail.BigImageViewActivity;
import com.galvalor.scene.Model.GetRectifyRecordTheDetailsModel;
import com.galvalor.scene.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetRectifyRecordTheDetailsModel.Data.PrfVO.ff> beans;
    /**
     * This filtered copy is built once in the constructor. getCount and getView index this list,
     * not the one passed in, so later changes to the input are not reflected.
     */
    private ArrayList<GetRectifyRecordTheDetailsModel.Data.PrfVO.ff> bean1s = new ArrayList<>();
    Gson gson;

    public NoticeListViewAdapter(List<GetRectifyRecordTheDetailsModel.Data.PrfVO.ff> bean, Context context) {
        this.beans = bean;
        this.mContext = context;
        // Entries of classification 1 are left out here; RecordAdapter shows those as pictures in
        // its gallery instead.
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getFileClassify() == 2) {
                bean1s.add(bean.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return bean1s.size();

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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_notie, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A name "plan.pdf" with size "2M" renders as "plan.pdf(2M)", because the size is
        // concatenated exactly as returned, with no formatting.
        viewHolder.tv_title.setText(bean1s.get(i).getFeedbackFileName() + "(" + bean1s.get(i).getFeedbackFileSize() + ")");
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean1s.get(i).getFeedbackFileType() == 1) {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    intent.putExtra("url", bean1s.get(i).getFeedbackFileUrl());
                    mContext.startActivity(intent);

                } else {
                    // This is an implicit intent, so the system picks an app able to open the
                    // parsed URL, such as a browser for an http link.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(bean1s.get(i).getFeedbackFileUrl());
                    intent.setData(content_url);
                    mContext.startActivity(intent);

                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        TextView tv_title;
        LinearLayout ll_1;
    }
}

/*
 * Backs the list of rectification feedback records, one row per PrfVO entry, showing audit result,
 * auditor, submitter, times and description. Each row also splits its files two ways.
 * Classification-1 files become thumbnails in a horizontal gallery that open full size on tap. The
 * whole file list goes to a nested NoticeListViewAdapter, which keeps only classification-2 files.
 * The constructor trims the record list and fixes the row count, so the list must not change size
 * afterwards.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvalor.scene.Activity.ProjectDetail.BigImageViewActivity;
import com.galvalor.scene.Model.GetRectifyRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.DataUtils;
import com.galvalor.scene.Utils.WrapContentListView;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    private int flag = 1;
    private int count = 0;
    private Context mContext;
    private GetRectifyRecordTheDetailsModel.Data bean;
    private NoticeListViewAdapter noticeListViewAdapter;
    /**
     * The row count is taken once in the constructor, after trimming; getCount does not re-read
     * the list.
     */
    private int size;
    /**
     * This scratch list is reused across getView calls: it is cleared at the start of each bind,
     * filled with this row's image URLs, then copied.
     */
    private ArrayList<String> filePath1 = new ArrayList<>();

    public RecordAdapter(GetRectifyRecordTheDetailsModel.Data bean, Context context) {
        this.bean = bean;
        this.mContext = context;
        // This assumes at least one record. When the first record has audit result 1, it is
        // removed from the model's own list, so the caller's data loses it too and no row is shown
        // for it.
        if (bean.getPrfVOList().get(0).getAuditResult() == 1) {
            bean.getPrfVOList().remove(0);
        }
        size = bean.getPrfVOList().size();
    }

    @Override
    public int getCount() {

        return size;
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

        filePath1.clear();
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_rectify, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_jieguo = (ImageView) view.findViewById(R.id.iv_jieguo);
            viewHolder.tv_through = (TextView) view.findViewById(R.id.tv_through);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_audit = (TextView) view.findViewById(R.id.tv_audit);
            viewHolder.tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            viewHolder.tv_submit_name = (TextView) view.findViewById(R.id.tv_submit_name);
            viewHolder.tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);
            viewHolder.myListView = (WrapContentListView) view.findViewById(R.id.myListView);
            viewHolder.horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hscroll);
            viewHolder.mGallery = (LinearLayout) view.findViewById(R.id.mGallery);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Result 3 shows the not-passed label and icon, and result 2 shows the passed ones; other
        // values set neither.
        if (bean.getPrfVOList().get(i).getAuditResult() == 3) {
            viewHolder.tv_through.setText("不通过");
            viewHolder.iv_jieguo.setImageResource(R.mipmap.shenhejieguo1);
        } else if (bean.getPrfVOList().get(i).getAuditResult() == 2) {
            viewHolder.tv_through.setText("通过");
            viewHolder.iv_jieguo.setImageResource(R.mipmap.shenhejieguo2);
        }
        viewHolder.tv_name.setText(bean.getPrfVOList().get(i).getAuditName());
        viewHolder.tv_submit_time.setText(DataUtils.time(bean.getPrfVOList().get(i).getFeedbackTimes()));
        viewHolder.tv_submit_name.setText(bean.getPrfVOList().get(i).getSubmitterName());
        viewHolder.tv_feedback.setText(bean.getPrfVOList().get(i).getFeedbackDescr());
        // The audit time is shown only when present; otherwise the field is cleared.
        if (bean.getPrfVOList().get(i).getAuditTimes() != null) {
            viewHolder.tv_audit.setText(DataUtils.time(bean.getPrfVOList().get(i).getAuditTimes()));
        } else {
            viewHolder.tv_audit.setText("");
        }

        // This collects the URLs of classification-1 files for the gallery; all other files are
        // left to the nested list below.
        for (int j = 0; j < bean.getPrfVOList().get(i).getFfList().size(); j++) {
            if (bean.getPrfVOList().get(i).getFfList().get(j).getFileClassify() == 1) {
                filePath1.add(bean.getPrfVOList().get(i).getFfList().get(j).getFeedbackFileUrl());
            }
        }
        // Thumbnails added for an earlier row must be removed first, because the gallery belongs
        // to a view that may be recycled.
        viewHolder.mGallery.removeAllViews();
        final ArrayList<String> filepath = new ArrayList<>();
        // The URLs are copied into a per-row list because filePath1 is cleared on the next bind,
        // while the click listeners below still need this row's URLs.
        filepath.addAll(filePath1);
        if (filepath.size() > 0) {
            for (int h = 0; h < filepath.size(); h++) {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_hscroll, viewHolder.mGallery, false);
                final ImageView imageView = (ImageView) view1.findViewById(R.id.iv_picture);
                Glide.with(mContext).load(filepath.get(h)).centerCrop().into(imageView);
                // This final copy of the loop index makes each thumbnail's listener open its own
                // URL; with two images, tapping the second opens filepath.get(1).
                final int finalI = h;
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DLog.i("position", "--->" + filepath.size());
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("url", filepath.get(finalI));
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.mGallery.addView(view1);
            }
        }

        // A new nested adapter is created on each bind. It filters the full file list itself, so
        // passing all files here is what makes only classification-2 files appear in the list.
        noticeListViewAdapter = new NoticeListViewAdapter(bean.getPrfVOList().get(i).getFfList(), mContext);
        viewHolder.myListView.setAdapter(noticeListViewAdapter);
        return view;
    }


    private static class ViewHolder {
        ImageView iv_jieguo;
        TextView tv_through;
        TextView tv_name;
        TextView tv_audit;
        TextView tv_feedback;
        TextView tv_submit_name;
        TextView tv_submit_time;
        WrapContentListView myListView;
        HorizontalScrollView horizontalScrollView;
        LinearLayout mGallery;
    }
}

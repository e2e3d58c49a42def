/*
 * Adapter listing the comments in one AppraiseEchoModel reply, with each row showing the
 * commenter's name, the comment text and the time. Both the count and the rows are read from
 * model.getData().getList() on each call, so they always come from the same list.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.R;
import com.galvalor.scene.Model.AppraiseEchoModel;

/**
 * 功能：评论列表：评论人、内容、时间
 */
public class CommentsDetailAdapter extends BaseAdapter {
    private Context context;
    private AppraiseEchoModel model;

    public CommentsDetailAdapter(Context context, AppraiseEchoModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // A null data or list in the model throws a NullPointerException here, while the list view
        // is counting its rows.
        return model.getData().getList().size();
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
        // A new row is inflated only when none is passed in for reuse; the three text fields are
        // always overwritten.
        if (view == null) {
            view = View.inflate(context, R.layout.item_comments, null);
        }
        AppraiseEchoModel.Bean.Bean1 bean = model.getData().getList().get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getTrueName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getAppraise());
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getAppraiseTime());
        return view;
    }
}

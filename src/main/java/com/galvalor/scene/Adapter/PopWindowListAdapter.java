/*
 * Adapter for a popup list of plain strings, with one text per row. getItem returns the string at
 * that position, so a click handler can read the chosen text back from the adapter.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.R;

import java.util.ArrayList;

/**
 * 功能：弹出列表适配器，每行一个文字
 */
public class PopWindowListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> mList;

    public PopWindowListAdapter(Context context, ArrayList<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it shifts when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflated only without a reusable view. The single tv_content text is replaced on every
        // call.
        if (view == null) {
            view = View.inflate(context, R.layout.item_popwindow_list, null);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(mList.get(position));
        return view;
    }
}

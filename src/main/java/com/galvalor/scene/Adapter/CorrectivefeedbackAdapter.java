/*
 * Adapter that lists files as rows of name and size. The size shown is FileInfo's preformatted
 * text, not its byte count.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.scene.R;
import com.galvalor.scene.Model.FileInfo;

import java.util.ArrayList;

/**
 * 功能：整改反馈的附件：文件名与大小
 */
public class CorrectivefeedbackAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FileInfo> mList;

    public CorrectivefeedbackAdapter(Context context, ArrayList<FileInfo> mList) {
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
        // Reuses the old row when one is given. Both texts are reset below, so recycled rows show
        // the current file.
        if (view == null) {
            view = View.inflate(context, R.layout.item_corrective, null);
        }
        FileInfo bean = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getFile_name());
        ((TextView) view.findViewById(R.id.tv_size)).setText(bean.getFile_size());
        return view;
    }
}

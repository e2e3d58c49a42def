/*
 * Backs a grid of pictures in which each cell shows an image that Glide loads from a FileInfo
 * path, plus a checkbox icon that mirrors that FileInfo's flag. getView reuses cells through a
 * ViewHolder stored as the view tag. Tapping the icon flips the flag in the shared list and swaps
 * the icon at once, so afterwards the caller's list holds the selection state.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.R;

import java.util.ArrayList;

public class MyPictureGvAdapter extends BaseAdapter {
    /**
     * This is held by reference, not copied, so flag changes made by taps are visible to whoever
     * passed the list in.
     */
    private ArrayList<FileInfo> fileInfos;
    private Context mContext;

    public MyPictureGvAdapter(Context context, ArrayList<FileInfo> list) {
        this.fileInfos = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return fileInfos.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is reset on every bind because a recycled cell may still show the previous
        // row's state.
        if (!fileInfos.get(position).getFlag()) {
            viewHolder.iv_select.setImageResource(R.mipmap.unchecked);
        } else {
            viewHolder.iv_select.setImageResource(R.mipmap.checked);
        }
        final ViewHolder holder = viewHolder;
        // A fresh listener is set on each bind so the captured position always matches the row
        // this cell now shows.
        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fileInfos.get(position).getFlag()) {
                    fileInfos.get(position).setFlag(true);
                    holder.iv_select.setImageResource(R.mipmap.checked);
                } else {
                    fileInfos.get(position).setFlag(false);
                    holder.iv_select.setImageResource(R.mipmap.unchecked);
                }
            }
        });
        Glide.with(mContext).load(fileInfos.get(position).getFilepath()).centerCrop().into(viewHolder.iv_picture);
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_select;
    }
}

/*
 * Binds each record file entry in a list to a row inflated from item_recorddetail1. Each row shows
 * an icon picked from the file name's extension, the name itself, a formatted byte size and the
 * uploader's name. getView caches the row's views in a ViewHolder kept as the view tag, so a
 * recycled row skips the lookups but must have every field rebound on each call. getFileType
 * supplies the extension that drives the icon choice. tv_pinglun is hidden on every row, yet a
 * click handler that opens CommentsDetailActivity with the entry's id is still attached to it.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.Activity.ProjectDetail.CommentsDetailActivity;
import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.FormatUtils;

import java.util.ArrayList;

/**
 * 监理记录详情文件列表（不显示评论入口）
 */
public class RecordDetail1Adapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the context that starts CommentsDetailActivity from a
     * click.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so getCount and getView see later changes the caller makes to
     * this list; it must not be null, since getCount calls size() on it.
     */
    private ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> bean;

    /**
     * Stores both arguments as given; nothing is checked here, so a null list fails only later,
     * when the list view first calls getCount.
     */
    public RecordDetail1Adapter(Context context, ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> bean) {
        mContext = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows and getView is never
        // asked for a position.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that asks the adapter for an item gets nothing
        // back and has to read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds is false, so these ids are
        // not used to track rows.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row was offered: inflate one and look up its five views once, storing them
        // in the tag so later reuses skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_recorddetail1, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
            viewHolder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun);
            convertView.setTag(viewHolder);
        } else {
            // A reused row carries the ViewHolder set when it was inflated; the cast holds because
            // every row this adapter returns was given one.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so the uploader name shows regardless of the visibility state the
        // recycled row held before.
        viewHolder.tv_name1.setVisibility(View.VISIBLE);
        // A null type and the types "1", "2" and "3" all run the same extension checks, so the
        // icon depends on the file name alone. For "plan.xlsx", getFileType gives "xlsx", the
        // png/jpg test fails and the excel icon is set. Any other type value matches none of the
        // four branches, so no setImageResource call is made for it.
        if (bean.get(position).getProjectFileType()==null) {
            // getFileType returns "" for a name without a dot, which gets the unknown icon.
            // Matching is case-sensitive: "photo.PNG" gets the unknown icon. The non-short-circuit
            // | evaluates every comparison but gives the same result as ||.
            if ((getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("xls") | getFileType(bean.get(position).getProjectFileName()).equals("xlsx")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.excel);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("pdf")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.pdf);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("word") | (getFileType(bean.get(position).getProjectFileName()).equals("doc")) | (getFileType(bean.get(position).getProjectFileName()).equals("docx")))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.word);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("txt"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.txt);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("mp4"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.shipin);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                // Reached for any extension not listed above, such as "rar" from "backup.rar" or
                // "md" from "notes.md".
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }else if (bean.get(position).getProjectFileType().equals("1")) {
            // Reached only for type "1"; because the null case was caught first, calling equals on
            // the type cannot throw here. The checks match the null branch.
            if ((getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("xls") | getFileType(bean.get(position).getProjectFileName()).equals("xlsx")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.excel);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("pdf")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.pdf);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("word") | (getFileType(bean.get(position).getProjectFileName()).equals("doc")) | (getFileType(bean.get(position).getProjectFileName()).equals("docx")))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.word);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("txt"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.txt);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("mp4"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.shipin);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }else if (bean.get(position).getProjectFileType().equals("2")) {
            // Type "2" uses the same mapping in the same order: images, spreadsheets, pdf, word
            // documents, text, mp4, zip, presentations, then the unknown icon.
            if ((getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("xls") | getFileType(bean.get(position).getProjectFileName()).equals("xlsx")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.excel);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("pdf")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.pdf);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("word") | (getFileType(bean.get(position).getProjectFileName()).equals("doc")) | (getFileType(bean.get(position).getProjectFileName()).equals("docx")))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.word);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("txt"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.txt);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("mp4"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.shipin);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        } else if (bean.get(position).getProjectFileType().equals("3")) {

            // Type "3" repeats the mapping once more; the first matching extension wins, and only
            // one icon is set per call.
            if ((getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("xls") | getFileType(bean.get(position).getProjectFileName()).equals("xlsx")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.excel);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("pdf")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.pdf);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("word") | (getFileType(bean.get(position).getProjectFileName()).equals("doc")) | (getFileType(bean.get(position).getProjectFileName()).equals("docx")))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.word);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("txt"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.txt);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("mp4"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.shipin);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }
        // The title shows the full stored name with its extension, e.g. "site.v2.pdf".
        viewHolder.tv_title.setText(bean.get(position).getProjectFileName());
        // The stored size must parse as a decimal long. A null, empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException, so getView fails for that row. The byte
        // count is then turned into display text by FormatUtils.formatBytesInByte.
        viewHolder.tv_size.setText(FormatUtils.formatBytesInByte(Long.parseLong(bean.get(position).getProjectFileSize())));
        viewHolder.tv_name1.setText(bean.get(position).getUploadName());
        // Hidden on every row in this adapter; a view that is gone receives no taps, so the
        // listener below is not reached through the screen.
        viewHolder.tv_pinglun.setVisibility(View.GONE);
        // A new listener replaces the previous one on each bind, so on a recycled row it refers to
        // the current position rather than the one the row showed before.
        viewHolder.tv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentsDetailActivity.class);
                // Concatenation with "" makes the extra a String under the key "id", whatever type
                // getId returns.
                intent.putExtra("id", "" + bean.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's looked-up views so a recycled row is rebound without searching the layout
     * again.
     */
    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title, tv_size, tv_name1, tv_pinglun;
    }
    /**
     * Returns the text after the last dot of the whole string. For example, "report.v2.pdf" gives
     * "pdf" and "notes." gives "". A dot in a directory part also counts: "dir.v2/file" gives
     * "v2/file". Returns "" when there is no dot.
     */
    public  String getFileType(String pathandname) {
        // A null argument throws NullPointerException here; every caller in this class passes
        // getProjectFileName() without a null check.
        int start = pathandname.lastIndexOf(".");

        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }
}

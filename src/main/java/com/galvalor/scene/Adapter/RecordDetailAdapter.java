/*
 * Binds each record file entry in a list to a row inflated from item_recorddetail1. Each row shows
 * an extension-based icon, the file name, a formatted byte size and the uploader's name.
 * tv_pinglun, which opens CommentsDetailActivity with the entry's id, appears only on image and
 * mp4 rows. getView resets that view to hidden, lets the matching branches reveal it, and then
 * rebinds the text fields and the click listener. getFileType supplies the extension every branch
 * tests, and a ViewHolder kept in the view tag lets recycled rows skip the view lookups.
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
 * 监理记录详情文件列表（图片和视频显示评论入口）
 */

public class RecordDetailAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and as the context that starts CommentsDetailActivity when tv_pinglun
     * is tapped.
     */
    private Context mContext;
    /**
     * Shared with the caller by reference, so changes made to this list are what getCount and
     * getView read; a null list makes getCount throw.
     */
    private ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> bean;

    /**
     * Keeps both arguments without checking or copying them.
     */
    public RecordDetailAdapter(Context context, ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> bean) {
        mContext = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never asked for a position.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so anything that asks for an item through the adapter gets nothing and has
        // to read the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0; since BaseAdapter's hasStableIds defaults to false, the list does
        // not rely on these ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // First use of this row: inflate the layout and cache its five child views in a ViewHolder
        // stored as the tag.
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
            // A recycled row already holds the ViewHolder made when it was inflated, so the
            // lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinding visibility on every call keeps the uploader name shown, whatever state the
        // recycled row was left in.
        viewHolder.tv_name1.setVisibility(View.VISIBLE);
        // Hiding the comment entry before the branches is required because rows are recycled.
        // Without it, a row that last showed "a.jpg" would keep its entry visible when rebound to
        // "b.pdf". Only the image and mp4 branches make it visible again.
        viewHolder.tv_pinglun.setVisibility(View.GONE);

        // A null type and the types "1", "2" and "3" run identical extension checks, so the icon
        // and the comment entry depend on the file name alone. For "site.JPG", getFileType gives
        // "JPG", the first test passes, and the row gets the image icon and a visible entry. Other
        // type values match no branch, so no icon is set and the entry stays hidden.
        if (bean.get(position).getProjectFileType()==null) {
            // getFileType returns "" for a name without a dot, which gets the unknown icon. Only
            // all-lower and all-upper png and jpg match; "photo.Jpg" falls to the unknown icon and
            // gets no comment entry. The non-short-circuit | gives the same result as ||.
            if (getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg") | getFileType(bean.get(position).getProjectFileName()).equals("JPG") | getFileType(bean.get(position).getProjectFileName()).equals("PNG")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
                // Images are one of the two cases that show the comment entry.
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("xls") | getFileType(bean.get(position).getProjectFileName()).equals("xlsx")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.excel);
            } else if (getFileType(bean.get(position).getProjectFileName()).equals("pdf")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.pdf);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("word") | (getFileType(bean.get(position).getProjectFileName()).equals("doc")) | (getFileType(bean.get(position).getProjectFileName()).equals("docx")))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.word);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("txt"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.txt);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("mp4"))) {
                // The video icon is set only for lower-case "mp4"; "clip.MP4" falls through to the
                // unknown icon with the entry hidden.
                viewHolder.iv_icon.setImageResource(R.mipmap.shipin);
                // The other case that shows the entry; every remaining branch leaves it hidden.
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                // Reached for unlisted extensions such as "rar" or "md", and for mixed-case image
                // names; the entry stays hidden.
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }else if (bean.get(position).getProjectFileType().equals("1")) {
            // Reached only for type "1"; since the null case was handled first, equals on the type
            // cannot throw. The checks repeat the null branch.
            if (getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg") | getFileType(bean.get(position).getProjectFileName()).equals("JPG") | getFileType(bean.get(position).getProjectFileName()).equals("PNG")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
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
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }else if (bean.get(position).getProjectFileType().equals("2")) {
            // Type "2" repeats the same order: images, spreadsheets, pdf, word documents, text,
            // mp4, zip, presentations, then unknown.
            if (getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg") | getFileType(bean.get(position).getProjectFileName()).equals("JPG") | getFileType(bean.get(position).getProjectFileName()).equals("PNG")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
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
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        } else if (bean.get(position).getProjectFileType().equals("3")) {

            // Type "3" repeats the mapping; only its image and mp4 branches reveal the comment
            // entry.
            if (getFileType(bean.get(position).getProjectFileName()).equals("png") | getFileType(bean.get(position).getProjectFileName()).equals("jpg") | getFileType(bean.get(position).getProjectFileName()).equals("JPG") | getFileType(bean.get(position).getProjectFileName()).equals("PNG")) {
                viewHolder.iv_icon.setImageResource(R.mipmap.img22);
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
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
                viewHolder.tv_pinglun.setVisibility(View.VISIBLE);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("zip"))) {
                viewHolder.iv_icon.setImageResource(R.mipmap.zip);
            } else if ((getFileType(bean.get(position).getProjectFileName()).equals("ppt")|getFileType(bean.get(position).getProjectFileName()).equals("pptx"))){
                viewHolder.iv_icon.setImageResource(R.mipmap.ppt);
            }else {
                viewHolder.iv_icon.setImageResource(R.mipmap.unknown);
            }
        }
        // The title is the full stored name, extension included.
        viewHolder.tv_title.setText(bean.get(position).getProjectFileName());
        // The size must be a decimal long. A null, empty or non-numeric value makes Long.parseLong
        // throw NumberFormatException and getView fails. The parsed byte count is then formatted
        // by FormatUtils.formatBytesInByte.
        viewHolder.tv_size.setText(FormatUtils.formatBytesInByte(Long.parseLong(bean.get(position).getProjectFileSize())));
        // Shows the uploader name stored on the entry.
        viewHolder.tv_name1.setText(bean.get(position).getUploadName());
        // Attached on every row, but only reachable by a tap where an earlier branch made the
        // entry visible. Each bind replaces the listener, so a recycled row opens the comments of
        // its current entry.
        viewHolder.tv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentsDetailActivity.class);
                // The id is read from the list when the tap happens, at the position captured
                // during this bind, and is passed as a String under "id".
                intent.putExtra("id", "" + bean.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, created once per inflated layout and reused on every rebind.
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
    public String getFileType(String pathandname) {
        // Throws NullPointerException for a null name; the branches above pass
        // getProjectFileName() without checking it.
        int start = pathandname.lastIndexOf(".");

        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }
}

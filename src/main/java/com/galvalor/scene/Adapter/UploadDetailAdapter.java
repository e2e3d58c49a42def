/*
 * Lists the pending uploads held in UploadSingleton's shared list of UploadRequestModel entries,
 * reading that list directly for the count, each item and every row, so changes made by upload
 * callbacks show when the list next redraws. Each row shows the file name and size, an icon picked
 * from the file extension, and a state from the entry's flag: 0 waiting, 1 uploading with a
 * percentage, 2 or 3 failed with retry and delete buttons. Retry calls UpLoad, which sets the flag
 * to 1 and starts one of three HTTP uploads chosen by the entry's type. Their callbacks find the
 * entry again by file path, remove it on success, mark it failed on failure and store the progress
 * while running.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.scene.Http.GetProjectUploadHttp;
import com.galvalor.scene.Http.GetSRFileHttp;
import com.galvalor.scene.Http.uploadCallFileHttp;
import com.galvalor.scene.Model.UploadRequestModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.UploadSingleton;

/**
 * Keeps only a context; all row data comes from the singleton list, so no copy exists to fall out
 * of step with it.
 */
public class UploadDetailAdapter extends BaseAdapter {
    private Context mContext;

    public UploadDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Read on every call, so rows removed by upload callbacks drop out of the count as soon as
        // the list is redrawn.
        return UploadSingleton.getInstance().getUploadRequestModels().size();
    }

    @Override
    public Object getItem(int i) {
        return UploadSingleton.getInstance().getUploadRequestModels().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Lookups run only for a new row; a recycled view brings its holder back through the
            // tag.
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_uploaddetail, null);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_size = (TextView) view.findViewById(R.id.tv_size);
            holder.tv_progress = (TextView) view.findViewById(R.id.upload_progress);
            holder.tv_reupload = (TextView) view.findViewById(R.id.tv_reupload);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.ll_fail = (LinearLayout) view.findViewById(R.id.ll_fail);
            holder.upload_wait = (TextView) view.findViewById(R.id.upload_wait);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //设置内容
        holder.tv_name.setText(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName());
        // Size is shown as the entry's stored text, with no formatting here.
        holder.tv_size.setText(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileSize());


        //设置图标
        boolean ispng = getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName())
                .equals("png");
        // Each branch calls getFileType on the name again, and the match is case-sensitive, so
        // "photo.JPG" yields "JPG" and falls to the unknown icon; a name with no dot comes back
        // whole and also gets unknown. Images use img22, the document types xls, xlsx, pdf, doc,
        // docx and txt share file, and mp4 gets shipin.
        if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName()).
                equals("jpg") | ispng) {
            holder.iv_icon.setImageResource(R.mipmap.img22);
        } else if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName())
                .equals("xls") | getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName()).equals("xlsx")) {
            holder.iv_icon.setImageResource(R.mipmap.file);
        } else if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName())
                .equals("pdf")) {
            holder.iv_icon.setImageResource(R.mipmap.file);
        } else if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName())
                .equals("doc") | getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName()).equals("docx")) {
            holder.iv_icon.setImageResource(R.mipmap.file);
        } else if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName()).
                equals("txt")) {
            holder.iv_icon.setImageResource(R.mipmap.file);
        } else if (getFileType(UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName()).
                equals("mp4")) {
            holder.iv_icon.setImageResource(R.mipmap.shipin);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.unknown);
        }

        //设置上传状态
        if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getFlag() == 0) {
            holder.ll_fail.setVisibility(View.GONE);
            holder.tv_progress.setVisibility(View.GONE);
            holder.upload_wait.setVisibility(View.VISIBLE);
        } else if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getFlag() == 1) {
            // The progress text set below is written for every row, but it shows only in this
            // uploading state.
            holder.tv_progress.setVisibility(View.VISIBLE);
            holder.ll_fail.setVisibility(View.GONE);
            holder.upload_wait.setVisibility(View.GONE);
        } else if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getFlag() == 2
                | UploadSingleton.getInstance().getUploadRequestModels().get(position).getFlag() == 3) {
            // Flag 2 comes from a failed project upload and flag 3 from the other two upload
            // types; both show the retry and delete buttons.
            holder.tv_progress.setVisibility(View.GONE);
            holder.ll_fail.setVisibility(View.VISIBLE);
            holder.upload_wait.setVisibility(View.GONE);
        }
        //设置进度
        holder.tv_progress.setText("上传中(" + UploadSingleton.getInstance().getUploadRequestModels().get(position).getProgress() + "%)");

        //重新上传
        holder.tv_reupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UpLoad sets flag 1 before its request starts, so the notifyDataSetChanged below
                // redraws this row as uploading with whatever progress it last stored.
                UpLoad(position);

                if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getFlag() != 2) {
                }

                //刷新这组数据
                notifyDataSetChanged();

            }
        });
        //删除
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position bound when this row was drawn; notifyDataSetChanged then
                // rebinds the remaining rows with their new positions.
                UploadSingleton.getInstance().getUploadRequestModels().remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * The guard checks only that the list is not empty, so position must still be a valid index. A
     * type other than 0, 1 or 2 leaves the flag at 1 with no request started.
     */
    private void UpLoad(int position) {
        if (UploadSingleton.getInstance().getUploadRequestModels().size() > 0) {
            UploadSingleton.getInstance().getUploadRequestModels().get(position).setFlag(1);
            // Type 0 sends the entry's pId, file path and name through GetProjectUploadHttp.
            if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getType() == 0) {
                //项目文件
                String pId = UploadSingleton.getInstance().getUploadRequestModels().get(position).getpId();

                final String url = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFilePath();
                String name = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName();
                DLog.i("upload", "--->");

                // An anonymous subclass overrides the three callbacks, each calling super first;
                // execute() starts the request.
                new GetProjectUploadHttp(pId, mContext, url, name) {

                    @Override
                    public void onSucess() {
                        super.onSucess();
                        DLog.i("upload2", "--->");
                        //移除正在上传的文件
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            // The entry is found by file path, not by the captured position,
                            // because rows may have been deleted or shifted while the upload ran;
                            // every entry with the same path is affected.
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                UploadSingleton.getInstance().getUploadRequestModels().remove(i);
                                // Stepping back re-checks the entry that moved into index i: with
                                // paths [A, B, B] and url B, removing index 1 sets i to 0, the
                                // loop raises it to 1, and the second B is found and removed too.
                                i--;
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        DLog.i("upload1", "--->");
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                // Flag 2 makes getView show the failed layout, and the retry
                                // button starts the upload again.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(2);
                            }
                        }
                    }

                    @Override
                    public void onProgress(float all) {
                        super.onProgress(all);
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(1);
                                // The fraction becomes a whole percent by truncation: 0.456 gives
                                // 45.6, stored as 45; the flag is set to 1 again in case the entry
                                // had been marked failed.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setProgress((int) (all * 100));
                                DLog.i("upload4", "--->" + all);

                            }
                        }
                    }
                }.execute();

            } else if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getType() == 1) {
                // Type 1 passes fileClassify, rectificationId and idStr, together with the path
                // and name, to GetSRFileHttp.
                String fileClassify = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileClassify();
                String rectificationId = UploadSingleton.getInstance().getUploadRequestModels().get(position).getRectificationId();
                String idstr = UploadSingleton.getInstance().getUploadRequestModels().get(position).getIdStr();

                final String filepath = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFilePath();

                String name = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName();

                new GetSRFileHttp(mContext, fileClassify, rectificationId, idstr, filepath, name) {
                    @Override
                    public void onSucess() {
                        super.onSucess();
                        //移除正在上传的文件
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            // Same path-matching removal as the project upload, again stepping i
                            // back after each removal.
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(filepath)) {
                                UploadSingleton.getInstance().getUploadRequestModels().remove(i);
                                i--;
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(filepath)) {
                                // A failure here sets flag 3, which getView shows like flag 2.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(3);
                            }
                        }
                    }

                    @Override
                    public void onProgress(float all) {
                        super.onProgress(all);
                        DLog.i("onProgress", "--->" + all);
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(filepath)) {
                                // Same truncating conversion as the project upload: all 0.999
                                // gives 99, so the row reads 99% until the success callback
                                // removes it.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(1);
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setProgress((int) (all * 100));
                            }
                        }
                    }
                }.execute();
            } else if (UploadSingleton.getInstance().getUploadRequestModels().get(position).getType() == 2) {
                //通话文件
                String pId = UploadSingleton.getInstance().getUploadRequestModels().get(position).getpId();
                // Type 2 adds callId and csLogId, and reads token and userId from ConfigUtils at
                // the moment of the call, so they are the values stored when retry is pressed.
                String callId = UploadSingleton.getInstance().getUploadRequestModels().get(position).getCallId();
                final String name = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFileName();
                String csLogId = UploadSingleton.getInstance().getUploadRequestModels().get(position).getCsLogId();
                final String url = UploadSingleton.getInstance().getUploadRequestModels().get(position).getFilePath();

                // Same callback pattern as the other two uploads, keyed on the file path captured
                // in url.
                new uploadCallFileHttp(mContext, ConfigUtils.getString(mContext, "token"),
                        ConfigUtils.getString(mContext, "userId"), pId, callId, name, csLogId, url) {
                    @Override
                    public void onSucess() {
                        super.onSucess();
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                UploadSingleton.getInstance().getUploadRequestModels().remove(i);
                                i--;
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                // Like type 1, a failure here sets flag 3, which getView shows
                                // with the same retry and delete layout as flag 2.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(3);
                            }
                        }
                    }

                    @Override
                    public void onProgress(float all) {
                        super.onProgress(all);
                        for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                            if (UploadSingleton.getInstance().getUploadRequestModels().get(i).getFilePath().equals(url)) {
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setFlag(1);
                                // The flag goes back to 1 on every progress report, and the
                                // percent is truncated as in the other uploads.
                                UploadSingleton.getInstance().getUploadRequestModels().get(i).setProgress((int) (all * 100));
                            }
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * Cached row views kept in the row's tag, so rebinding a recycled row only sets text, images
     * and visibility.
     */
    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_size;
        TextView tv_progress;
        //重新上传
        TextView tv_reupload;
        //删除
        TextView tv_delete;

        LinearLayout ll_fail;
        TextView upload_wait;
    }
    /**
     * Returns the text after the last dot, or null when there is no dot; "a.b.pdf" gives "pdf" and
     * "a." gives an empty string.
     */
    public String getFileType1(String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            String suffix = fileName.substring(index + 1);
            return suffix;
        } else {
            return null;
        }
    }
    /**
     * Returns the text after the last dot only when a dot exists and is not the final character;
     * otherwise it returns the input unchanged, so "a.b.jpg" gives "jpg", "file." and "notes" come
     * back whole, an empty string stays empty and null stays null. getView compares the result
     * with lower-case suffixes.
     */
    public static String getFileType(String path) {
        if (path != null && path.length() > 0) {
            //判断是否有后缀
            int address = path.lastIndexOf('.');
            if (address > -1 && address < path.length() - 1) {
                path = path.substring(address + 1);
            }
        }
        return path;
    }
}

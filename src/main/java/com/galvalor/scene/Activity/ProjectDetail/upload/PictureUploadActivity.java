/*
 * Lets the user pick pictures from the groups held in StorageSingleton, flattened into one grid,
 * and acts on the picked ones when confirm is pressed. The stored "uploadModel" setting chooses
 * the path. It either queues type-0 project requests and opens UploadDetailActivity, returns the
 * flagged FileInfo objects to the caller, or queues type-2 call requests. Queued requests go into
 * UploadSingleton's shared list before UploadService is started. Closing the screen clears the
 * flags on every picture in the singleton's groups.
 */
package com.galvalor.scene.Activity.ProjectDetail.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadDetailActivity;
import com.galvalor.scene.Adapter.MyPictureGvAdapter;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.PicGroupObject;
import com.galvalor.scene.Model.UploadRequestModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Service.UploadService;
import com.galvalor.scene.TIMILivw.model.CurLiveInfo;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.StorageSingleton;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.UploadSingleton;

import java.util.ArrayList;

public class PictureUploadActivity extends BaseActivity {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private GridView gridView;
    private MyPictureGvAdapter myPictureGvAdapter;
    private ArrayList<PicGroupObject> fileInfos = new ArrayList<>();
    private ArrayList<FileInfo> uploadInfos = new ArrayList<>();
    /**
     * Flat list of every group's files in group order, used for grid positions and by every
     * builder loop. Example: groups of 4 and 3 pictures put the second group at positions 4 to 6.
     */
    private ArrayList<FileInfo> allInfos = new ArrayList<>();
    private int flag = 0;
    private UploadRequestModel uploadRequestModel;
    /**
     * Filled only by getSRFileUpload; projectUpload and uploadCallFile write straight into
     * UploadSingleton's list instead.
     */
    private ArrayList<UploadRequestModel> uploadRequestModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_upload;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        gridView = (GridView) findViewById(R.id.myGridView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        DLog.i("uploadModel", "--->" + ConfigUtils.getString(mContext, "uploadModel"));
        titleBuilder.setTitleText("选择图片")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("确定")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting "0": projectUpload appends to the shared list itself. The loop
                        // then logs the name of every request in that list, including any queued
                        // before this screen opened.
                        if (ConfigUtils.getString(mContext, "uploadModel").equals("0")) {
                            projectUpload();
                            UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
                            for (int i = 0; i < UploadSingleton.getInstance().getUploadRequestModels().size(); i++) {
                                DLog.i("filenamesssss", "--->" + UploadSingleton.getInstance().getUploadRequestModels().get(i).getFileName());
                            }
                            startService(new Intent(mContext, UploadService.class));
                            startActivity(new Intent(mContext, UploadDetailActivity.class));
                            finish();
                        } else if (ConfigUtils.getString(mContext, "uploadModel").equals("1")) {
                            DLog.i("finish", "--->");
                            // Setting "1": flagged pictures go back under key "picture" with
                            // result code 1, where the document screen uses key "document" and
                            // code 3.
                            getUpload();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("picture", uploadInfos);
                            intent.putExtra("picture", bundle);
                            setResult(1, intent);
                            finish();

                        } else if (ConfigUtils.getString(mContext, "uploadModel").equals("2")) {
                            // Setting "2": uploadCallFile queues directly into the shared list, so
                            // the service starts right after with no copy step.
                            uploadCallFile();
                            startService(new Intent(mContext, UploadService.class));
                            finish();
                        }
                    }
                });
        fileInfos = StorageSingleton.getInstance().getPicGroup();
        for (int i = 0; i < fileInfos.size(); i++) {
            // addAll copies element references, so allInfos shares its FileInfo objects with the
            // lists returned by getFileInfos.
            allInfos.addAll(fileInfos.get(i).getFileInfos());
        }
        myPictureGvAdapter = new MyPictureGvAdapter(this, allInfos);
        gridView.setAdapter(myPictureGvAdapter);

    }

    /**
     * Collects flagged pictures into uploadInfos and clears each flag, so a picture is taken once.
     * Example: with 7 pictures flagged at positions 2 and 5, uploadInfos ends with those two in
     * that order.
     */
    private void getUpload() {
        for (int i = 0; i < allInfos.size(); i++) {
            if (allInfos.get(i).getFlag()) {
                uploadInfos.add(allInfos.get(i));
                allInfos.get(i).setFlag(false);
            }
        }
        DLog.i("uploadInfos", "--->" + uploadInfos.size());

    }

    /**
     * Builds type-1 requests from size, name, the stored rectificationId and idStr, and classify
     * "1"; these stay in uploadRequestModels.
     */
    private void getSRFileUpload() {
        for (int i = 0; i < allInfos.size(); i++) {
            if (allInfos.get(i).getFlag()) {
                uploadRequestModel = new UploadRequestModel();
                uploadRequestModel.setType(1);
                uploadRequestModel.setFileSize(allInfos.get(i).getFile_size());
                uploadRequestModel.setRectificationId(ConfigUtils.getString(mContext, "rectificationId"));
                uploadRequestModel.setIdStr(ConfigUtils.getString(mContext, "idStr"));
                uploadRequestModel.setFileClassify("1");
                uploadRequestModel.setFileName(allInfos.get(i).getFile_name());
                uploadRequestModels.add(uploadRequestModel);
            }
        }
    }

    /**
     * Type-2 call requests take the project id from CurLiveInfo and the stored callId, with
     * csLogId set to null.
     */
    private void uploadCallFile() {
        for (int i = 0; i < allInfos.size(); i++) {
            if (allInfos.get(i).getFlag()) {
                uploadRequestModel = new UploadRequestModel();
                uploadRequestModel.setType(2);
                uploadRequestModel.setFileSize(allInfos.get(i).getFile_size());
                uploadRequestModel.setFileName(allInfos.get(i).getFile_name());
                uploadRequestModel.setpId(CurLiveInfo.getProjectId());
                uploadRequestModel.setCallId(ConfigUtils.getString(mContext, "callId"));
                uploadRequestModel.setFilePath(allInfos.get(i).getFilepath());
                uploadRequestModel.setCsLogId(null);
                UploadSingleton.getInstance().getUploadRequestModels().add(uploadRequestModel);
            }
        }


    }

    /**
     * Type-0 requests use the stored projectId; flags stay set until onDestroy.
     */
    private void projectUpload() {
        for (int i = 0; i < allInfos.size(); i++) {
            if (allInfos.get(i).getFlag()) {
                uploadRequestModel = new UploadRequestModel();
                uploadRequestModel.setType(0);
                uploadRequestModel.setFileSize(allInfos.get(i).getFile_size());
                uploadRequestModel.setFileName(allInfos.get(i).getFile_name());
                uploadRequestModel.setFilePath(allInfos.get(i).getFilepath());
                uploadRequestModel.setpId(ConfigUtils.getString(mContext, "projectId"));
                UploadSingleton.getInstance().getUploadRequestModels().add(uploadRequestModel);
            }
        }

    }

    /**
     * Only getUpload clears flags as it collects, so the other paths rely on this reset of every
     * picture in the singleton's groups.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //1、清除数据集合中的是否已经上传的标志
        for (int i = 0; i < StorageSingleton.getInstance().getPicGroup().size(); i++) {
            for (int j = 0; j < StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().size(); j++) {
                StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(j).setFlag(false);
            }
        }
    }

    /**
     * Shows a confirm popup centered over ll_all and dims the window to 0.7 alpha; both buttons
     * only dismiss it.
     */
    private void showpopwindowkf() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_rectification, null, false);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView no = (TextView) view.findViewById(R.id.tv_no);
        TextView yes = (TextView) view.findViewById(R.id.tv_yes);
        content.setText("当前处于非WIFI环境，确定要上传图片吗？");
        // The final true makes the popup focusable, so it takes input while shown.
        final PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow1 != null)
                    popupWindow1.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow1 != null)
                    popupWindow1.dismiss();
            }
        });
        // Restoring full alpha on dismiss covers both buttons and any other way the popup closes.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole window, from 0.0 to 1.0; 1 undoes the dimming.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}

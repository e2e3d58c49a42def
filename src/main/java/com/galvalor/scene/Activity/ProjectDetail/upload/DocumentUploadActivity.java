/*
 * Lets the user pick document files from the groups held in StorageSingleton, shown in an
 * expandable list, and acts on the picked ones when confirm is pressed. The stored "uploadModel"
 * setting chooses what happens. It either turns flagged files into UploadRequestModel entries,
 * appends them to UploadSingleton's shared list and starts UploadService, or returns the flagged
 * FileInfo objects to the caller as an activity result. Each builder method walks every group and
 * every file inside it, so entries come out in group order, then file order. Closing the screen
 * resets the flags on the singleton's document entries.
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
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadDetailActivity;
import com.galvalor.scene.Adapter.DocumentsExAdapter;
import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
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
import java.util.HashMap;
import java.util.List;

public class DocumentUploadActivity extends BaseActivity {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private ExpandableListView mExpandableListView;
    private DocumentsExAdapter documentsExAdapter;
    /**
     * Starts empty and is replaced in initAfterSetContentView by the list from StorageSingleton;
     * the adapter and all builder methods work on that replaced reference.
     */
    private ArrayList<DocumentObject> fileInfos = new ArrayList<>();
    /**
     * Filled only by upload() for the result branch; it is put in the result bundle with
     * putParcelableArrayList, so FileInfo has to stay Parcelable.
     */
    private ArrayList<FileInfo> uploadInfos = new ArrayList<>();
    private final List<HashMap<DocumentObject, FileInfo>> list = new ArrayList<>();
    /**
     * Reassigned to a new object for every flagged file, so no two entries in uploadRequestModels
     * share an instance.
     */
    private UploadRequestModel uploadRequestModel;
    /**
     * Filled by the builder methods and copied into UploadSingleton's shared list by the branches
     * that start the service.
     */
    private ArrayList<UploadRequestModel> uploadRequestModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_upload;
    }

    @Override
    protected void init() {
        super.init();
        // Kept because the anonymous click listeners need a Context, and inside them this refers
        // to the listener, not the activity.
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        mExpandableListView = (ExpandableListView) findViewById(R.id.mExpandableListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("选择文件")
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
                        // Setting "0": build type-0 project requests, queue them, start
                        // UploadService and switch to UploadDetailActivity. projectUpload must run
                        // first, because addAll copies only what uploadRequestModels holds at that
                        // moment.
                        if (ConfigUtils.getString(mContext, "uploadModel").equals("0")) {
                            projectUpload();
                            UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
                            startService(new Intent(mContext, UploadService.class));
                            startActivity(new Intent(mContext, UploadDetailActivity.class));
                            finish();
                        } else if (ConfigUtils.getString(mContext, "uploadModel").equals("1")) {

                            // Setting "1": nothing is queued. Flagged files go back to the caller
                            // in a Bundle under key "document" with result code 3, and the caller
                            // has to read the same key.
                            upload();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("document", uploadInfos);
                            intent.putExtra("document", bundle);
                            setResult(3, intent);
                            finish();

                        } else if (ConfigUtils.getString(mContext, "uploadModel").equals("2")) {
                            // Setting "2": same queue-and-start path as "0", but with type-2 call
                            // requests and no detail screen. Any other setting value makes the
                            // button do nothing.
                            uploadCallFile();
                            UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
                            startService(new Intent(mContext, UploadService.class));
                            finish();
                        }
                    }
                });

        DLog.i("documents", fileInfos.size());
        // The adapter is given this same list object, so the builder methods scan exactly the
        // groups that are on screen.
        fileInfos = StorageSingleton.getInstance().getDocumentLists();
        documentsExAdapter = new DocumentsExAdapter(DocumentUploadActivity.this, fileInfos);
        mExpandableListView.setAdapter(documentsExAdapter);
    }

    /**
     * Collects every flagged file into uploadInfos and clears its flag as it goes, so each file is
     * taken once. Example: with groups of 3 and 2 files flagged at group 0 file 1 and group 1 file
     * 0, uploadInfos ends with those two files in that order, both now unflagged.
     */
    private void upload() {
        for (int i = 0; i < fileInfos.size(); i++) {
            for (int j = 0; j < fileInfos.get(i).getDocumentFiles().size(); j++) {
                if (fileInfos.get(i).getDocumentFiles().get(j).getFlag()) {
                    uploadInfos.add(fileInfos.get(i).getDocumentFiles().get(j));
                    fileInfos.get(i).getDocumentFiles().get(j).setFlag(false);
                }
            }
        }

    }

    /**
     * Builds type-1 requests tagged with the stored rectificationId and idStr and file classify
     * "1", one per flagged file. Unlike upload(), it leaves the flags set.
     */
    private void getSRFileUpload() {
        for (int i = 0; i < fileInfos.size(); i++) {
            for (int j = 0; j < fileInfos.get(i).getDocumentFiles().size(); j++) {
                if (fileInfos.get(i).getDocumentFiles().get(j).getFlag()) {
                    uploadRequestModel = new UploadRequestModel();
                    uploadRequestModel.setType(1);
                    uploadRequestModel.setRectificationId(ConfigUtils.getString(mContext, "rectificationId"));
                    uploadRequestModel.setIdStr(ConfigUtils.getString(mContext, "idStr"));
                    uploadRequestModel.setFileClassify("1");
                    uploadRequestModel.setFileName(fileInfos.get(i).getDocumentFiles().get(j).getFile_name());
                    uploadRequestModel.setFilePath(fileInfos.get(i).getDocumentFiles().get(j).getFilepath());

                    uploadRequestModels.add(uploadRequestModel);

                }
            }
        }
    }

    /**
     * Type-2 requests take the project id from CurLiveInfo, plus the stored callId and csLogId,
     * instead of the stored projectId that projectUpload uses.
     */
    private void uploadCallFile() {
        for (int i = 0; i < fileInfos.size(); i++) {
            for (int j = 0; j < fileInfos.get(i).getDocumentFiles().size(); j++) {
                if (fileInfos.get(i).getDocumentFiles().get(j).getFlag()) {
                    uploadRequestModel = new UploadRequestModel();
                    uploadRequestModel.setType(2);
                    uploadRequestModel.setFileSize(fileInfos.get(i).getDocumentFiles().get(j).getFile_size());
                    uploadRequestModel.setFileName(fileInfos.get(i).getDocumentFiles().get(j).getFile_name());
                    uploadRequestModel.setpId(CurLiveInfo.getProjectId());
                    uploadRequestModel.setCallId(ConfigUtils.getString(mContext, "callId"));
                    uploadRequestModel.setFilePath(fileInfos.get(i).getDocumentFiles().get(j).getFilepath());
                    uploadRequestModel.setCsLogId(ConfigUtils.getString(mContext, "csLogId"));
                    uploadRequestModels.add(uploadRequestModel);

                }
            }
        }
    }

    /**
     * Type-0 requests carry size, name, path and the stored projectId. Flags stay set until
     * onDestroy clears them.
     */
    private void projectUpload() {
        for (int i = 0; i < fileInfos.size(); i++) {
            for (int j = 0; j < fileInfos.get(i).getDocumentFiles().size(); j++) {
                if (fileInfos.get(i).getDocumentFiles().get(j).getFlag()) {
                    uploadRequestModel = new UploadRequestModel();
                    uploadRequestModel.setType(0);
                    uploadRequestModel.setFileSize(fileInfos.get(i).getDocumentFiles().get(j).getFile_size());
                    uploadRequestModel.setFileName(fileInfos.get(i).getDocumentFiles().get(j).getFile_name());
                    uploadRequestModel.setFilePath(fileInfos.get(i).getDocumentFiles().get(j).getFilepath());
                    uploadRequestModel.setpId(ConfigUtils.getString(mContext, "projectId"));
                    uploadRequestModels.add(uploadRequestModel);

                }
            }
        }
    }

    /**
     * Shows a confirm popup centered over the ll_all view and dims the window while it is open;
     * both buttons only dismiss it.
     */
    private void showpopwindowkf() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_rectification, null, false);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView no = (TextView) view.findViewById(R.id.tv_no);
        TextView yes = (TextView) view.findViewById(R.id.tv_yes);
        content.setText("当前处于非WIFI环境，确定要上传文件吗？");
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
        // Restoring the alpha here, not in the button handlers, covers every way the popup can
        // close.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole window, from 0.0 to 1.0: 0.7 dims it behind the popup and 1
     * restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


    /**
     * Only upload() clears flags while collecting, and the project and call builders leave them
     * set. This loop walks the singleton's groups rather than fileInfos and clears every flag,
     * whether or not the file was sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //1、清除数据集合中的是否已经上传的标志

        for (int i = 0; i < StorageSingleton.getInstance().getDocumentLists().size(); i++) {
            for (int j = 0; j < StorageSingleton.getInstance().getDocumentLists().get(i).getDocumentFiles().size(); j++) {
                StorageSingleton.getInstance().getDocumentLists().get(i).getDocumentFiles().get(j).setFlag(false);
            }
        }
    }
}

/*
 * Shows the video list held by StorageSingleton in a grid and acts on the entries whose flag is
 * set when the right title button is tapped, choosing what to do from the stored "uploadModel"
 * setting. Modes "0" and "2" turn each flagged FileInfo into an UploadRequestModel, add them to
 * the UploadSingleton request list, start UploadService and open UploadDetailActivity. Mode "1"
 * instead returns the flagged entries to the calling screen as an activity result. The grid
 * adapter gets the same list object that the request builders read, and onDestroy clears every
 * flag on the list StorageSingleton returns.
 */
package com.galvalor.scene.Activity.ProjectDetail.upload;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadDetailActivity;
import com.galvalor.scene.Adapter.MyVideoGvAdapter;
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

public class VideoUploadActivity extends BaseActivity {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private GridView mGridView;
    private MyVideoGvAdapter videosAdapter;
    /**
     * Holds whatever list StorageSingleton returns; the adapter and every builder below read this
     * one reference.
     */
    private ArrayList<FileInfo> fileInfos;
    private MyVideoGvAdapter myVideoGvAdapter;
    /**
     * Collects flagged entries for mode "1". It is only ever appended to and is read once, just
     * before the activity finishes.
     */
    private  ArrayList<FileInfo> uploadInfos=new ArrayList<>();
    /**
     * Requests built by the mode "0" and "2" builders, later copied into UploadSingleton's list
     * with addAll.
     */
    private ArrayList<UploadRequestModel> uploadRequestModels=new ArrayList<>();
    /**
     * Scratch reference that each builder reassigns for every flagged entry; only the list keeps
     * the requests.
     */
    private UploadRequestModel uploadRequestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected void init() {
        super.init();
        mContext=this;
        // initAfterSetContentView uses titleBuilder and mGridView, so it must run after init has
        // assigned them.
        titleBuilder=new TitleBuilder(this);

        mGridView = (GridView) findViewById(R.id.myGridView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        titleBuilder.setTitleText("选择视频")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("确定")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // The mode string is read again for each branch; a value other than "0",
                         // "1" or "2" makes the button do nothing.
                         if (ConfigUtils.getString(mContext,"uploadModel").equals("0")){

                             projectUpload();
                             // The requests are added to the shared list before UploadService
                             // starts, so they are already there when it runs. If no video was
                             // flagged the list is empty, yet the service is still started and the
                             // detail screen still opened.
                             UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
                             // The guard keeps get(0) from throwing when nothing was selected.
                             if (!uploadRequestModels.isEmpty()) {
                                 DLog.i("sss","--->"+uploadRequestModels.get(0).getFileName()+"   "+uploadRequestModels.get(0).getFileSize());
                             }
                             startService(new Intent(mContext, UploadService.class));
                             startActivity(new Intent(mContext, UploadDetailActivity.class));
                             finish();
                         }
                         else if (ConfigUtils.getString(mContext,"uploadModel").equals("1")){
                             // getupload also clears the flags of the entries it copies, so those
                             // entries arrive unchecked.
                             getupload();
                             Intent intent = new Intent();
                             Bundle bundle = new Bundle();
                             bundle.putParcelableArrayList("video", uploadInfos);
                             intent.putExtra("video", bundle);
                             // The caller must check for result code 2 and read the list from the
                             // "video" bundle nested under the "video" extra.
                             setResult(2, intent);
                             finish();
                         }
                         else if (ConfigUtils.getString(mContext,"uploadModel").equals("2")){
                             uploadCallFile();
                             UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
                             startService(new Intent(mContext, UploadService.class));
                             startActivity(new Intent(mContext, UploadDetailActivity.class));
                             finish();
                         }
                    }
                });
         // The adapter is given this same list object, so the grid and the builders work on the
         // same FileInfo entries and flags.
         this.fileInfos=StorageSingleton.getInstance().getAll_video_list();
        videosAdapter=new MyVideoGvAdapter(this,fileInfos);
        mGridView.setAdapter(videosAdapter);

    }
    /**
     * Each flagged entry gets its file_name set from its path before it is added, so the receiver
     * gets a name without parsing the path.
     */
    private void getupload(){
        for (int i=0;i<fileInfos.size();i++) {
            if (fileInfos.get(i).getFlag())
            {
                fileInfos.get(i).setFile_name(getFileName(fileInfos.get(i).getFilepath()));
                uploadInfos.add(fileInfos.get(i));
                fileInfos.get(i).setFlag(false);
            }
        }

    }
    /**
     * Builds type 1 requests that also carry the stored rectificationId and idStr and a file
     * classify of "1"; unlike the other builders it sets no project id.
     */
    private void getSRFileUpload(){
        for (int i=0;i<fileInfos.size();i++){
            if (fileInfos.get(i).getFlag()){
                uploadRequestModel=new UploadRequestModel();
                uploadRequestModel.setType(1);
                uploadRequestModel.setFileSize(fileInfos.get(i).getFile_size());
                uploadRequestModel.setRectificationId(ConfigUtils.getString(mContext,"rectificationId"));
                uploadRequestModel.setIdStr(ConfigUtils.getString(mContext,"idStr"));
                uploadRequestModel.setFileClassify("1");
                uploadRequestModel.setFileName(getFileName(fileInfos.get(i).getFilepath()));
                uploadRequestModel.setFilePath(fileInfos.get(i).getFilepath());
                uploadRequestModels.add(uploadRequestModel);
            }
        }
    }

    /**
     * Type 2 requests carry the live project id from CurLiveInfo and the stored callId and
     * csLogId, in addition to name, size and path.
     */
    private void uploadCallFile(){
        for (int i=0;i<fileInfos.size();i++){
            if (fileInfos.get(i).getFlag()){
                uploadRequestModel=new UploadRequestModel();
                uploadRequestModel.setType(2);
                uploadRequestModel.setFileSize(fileInfos.get(i).getFile_size());
                uploadRequestModel.setFileName(getFileName(fileInfos.get(i).getFilepath()));
                uploadRequestModel.setpId(CurLiveInfo.getProjectId());
                uploadRequestModel.setCallId(ConfigUtils.getString(mContext,"callId"));
                uploadRequestModel.setFilePath(fileInfos.get(i).getFilepath());
                uploadRequestModel.setCsLogId(ConfigUtils.getString(mContext,"csLogId"));
                uploadRequestModels.add(uploadRequestModel);
            }
        }
    }

    /**
     * Type 0 requests carry only name, size, path and the stored projectId.
     */
    private void projectUpload(){
        for (int i=0;i<fileInfos.size();i++){
            if (fileInfos.get(i).getFlag()){
                uploadRequestModel=new UploadRequestModel();
                uploadRequestModel.setType(0);
                uploadRequestModel.setFileSize(fileInfos.get(i).getFile_size());
                uploadRequestModel.setFileName(getFileName(fileInfos.get(i).getFilepath()));
                uploadRequestModel.setFilePath(fileInfos.get(i).getFilepath());
                uploadRequestModel.setpId(ConfigUtils.getString(mContext,"projectId"));
                uploadRequestModels.add(uploadRequestModel);
            }
        }
    }
    //获得路径中最后一个"/"之后的文件名（含后缀名），没有"/"时返回null
    public String getFileName(String pathandname){

        // For "/sdcard/a/v.mp4" lastIndexOf gives 9 and the result is "v.mp4"; a path ending in
        // "/" yields an empty string.
        int start=pathandname.lastIndexOf("/");
        return start!=-1 ? pathandname.substring(start+1) : null;
    }
    private void showpopwindowkf() {
        View view =  LayoutInflater.from(this).inflate(R.layout.item_popwindow_rectification,null,false);
        TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
        TextView tv_no=(TextView)view.findViewById(R.id.tv_no);
        TextView tv_yes=(TextView)view.findViewById(R.id.tv_yes);
        tv_content.setText("当前处于非WIFI环境，确定要上传视频吗？");
        // The popup is focusable and sized to its content, and it is centred over the ll_all view.
        final PopupWindow popupWindow=new PopupWindow(view,ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT,true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all),Gravity.CENTER,0,0);
        // The window is dimmed while the popup shows. Both buttons only dismiss it, and the
        // dismiss listener restores full opacity however the popup closes.
        darkenBackgroud(0.7f);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Modes "0" and "2" leave flags set. Clearing them here keeps a later screen that reads
        // this list from starting with those videos still flagged.
        for (int i=0;i<StorageSingleton.getInstance().getAll_video_list().size();i++){
            StorageSingleton.getInstance().getAll_video_list().get(i).setFlag(false);
        }
    }

    /**
     * 设置窗口背景透明度
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole window: 0.7 dims it behind the popup and 1.0 makes it opaque
        // again.
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


}

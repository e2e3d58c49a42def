/*
 * Offers three upload choices, pictures, videos and documents, each opening its own upload screen.
 * The media lists come from StorageSingleton, and a tile opens its screen only once the matching
 * list there is non-null; otherwise it shows a toast saying that scan is still running. init must
 * run before initAfterSetContentView, since the latter attaches listeners to the three layouts and
 * the title helper found in init.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.DocumentUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.PictureUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.VideoUploadActivity;
import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.PicGroupObject;
import com.galvalor.scene.R;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Utils.StorageSingleton;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

public class UploadActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_picture, rl_choose_documents, rl_choose_video;
    private TitleBuilder titleBuilder;
    ArrayList<PicGroupObject> picGroup = new ArrayList<>();
    ArrayList<FileInfo> all_video_list = new ArrayList<>();
    ArrayList<DocumentObject> documentFilesList = new ArrayList<>();
    StorageService myService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected void init() {
        super.init();
        rl_picture = (RelativeLayout) findViewById(R.id.rl_picture);
        rl_choose_documents = (RelativeLayout) findViewById(R.id.rl_choose_documents);
        rl_choose_video = (RelativeLayout) findViewById(R.id.rl_choose_video);
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The back icon on the left just finishes this activity.
        titleBuilder.setTitleText("上传资料").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        rl_picture.setOnClickListener(this);
        rl_choose_documents.setOnClickListener(this);
        rl_choose_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each of the three layouts must keep its own id in
        // activity_upload.
        switch (v.getId()) {
            case R.id.rl_picture:
                // Only null blocks the picture screen; an empty group list still opens it, and the
                // toast text treats null as a scan still in progress.
                if (StorageSingleton.getInstance().getPicGroup() != null) {
                    startActivity(PictureUploadActivity.class);
                } else {
                    ToastUtil.show("正在扫描图片文件");
                }
                break;
            case R.id.rl_choose_video:
                // Same rule for videos: a non-null list from getAll_video_list opens
                // VideoUploadActivity, and null shows the scanning toast.
                if (StorageSingleton.getInstance().getAll_video_list() != null) {
                    startActivity(VideoUploadActivity.class);
                } else {
                    ToastUtil.show("正在扫描视频文件");
                }
                break;
            case R.id.rl_choose_documents:
                // Same rule for documents, checked through getDocumentLists.
                if (StorageSingleton.getInstance().getDocumentLists() != null) {
                    startActivity(DocumentUploadActivity.class);
                } else {
                    ToastUtil.show("正在扫描文件");
                }

                break;
        }
    }
}

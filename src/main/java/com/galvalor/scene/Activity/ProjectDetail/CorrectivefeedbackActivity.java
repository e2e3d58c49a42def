/*
 * Collects written rectification feedback plus photos and files, submits the text, then queues the
 * attachments for upload. Gallery or camera photos come in through showpopwindowkf1 and are kept
 * in gridViewImageModels for the grid. Pictures, videos and documents chosen in the upload screens
 * come back through onActivityResult into uploads for the list. Submitting sends the id extra and
 * the text with GetSubmissionRectificationFeedbackHttp. On success, if anything is attached,
 * RefreshFile turns both lists into UploadRequestModel entries tagged with the returned data, adds
 * them to the UploadSingleton, starts UploadService and opens UploadDetailActivity.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.DocumentUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.PictureUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.VideoUploadActivity;
import com.galvalor.scene.Adapter.CorrectivefeedbackAdapter;
import com.galvalor.scene.Adapter.MyGridViewAdapter;
import com.galvalor.scene.Http.GetSubmissionRectificationFeedbackHttp;
import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.GetSubmissionRectificationFeedbackModel;
import com.galvalor.scene.Model.GridViewImageModel;
import com.galvalor.scene.Model.PicGroupObject;
import com.galvalor.scene.Model.UploadRequestModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Service.UploadService;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.MyGridView;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.UploadSingleton;
import com.galvalor.scene.Utils.WrapContentListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 整改反馈
 */

public class CorrectivefeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> lists = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private MyGridViewAdapter myGridViewAdapter;
    private Context mContext;
    private MyGridView myGridView;
    private WrapContentListView wrapContentListView;
    private TextView tv_upload;
    private CorrectivefeedbackAdapter correctivefeedbackAdapter;
    private TextView tv_submit;
    private EditText et_feedback;
    /**
     * FileInfo entries returned by the picture, video and document upload screens;
     * correctivefeedbackAdapter shows them, and RefreshFile sends each with file classify "2".
     */
    private ArrayList<FileInfo> uploads = new ArrayList<>();
    private String stFeedback;
    private UploadRequestModel uploadRequestModel;
    ArrayList<PicGroupObject> picGroup = new ArrayList<>();
    ArrayList<FileInfo> all_video_list = new ArrayList<>();
    ArrayList<DocumentObject> documentFilesList = new ArrayList<>();
    StorageService myService;
    private String id;
    /** 从相册获取图片 **/
    private static final int PHOTO_REQUEST_GALLERY = 1;
    /**
     * Codes 1 and 2 mark gallery and camera results; the upload screens use 3, 4 and 5 in
     * onActivityResult, so a new request must not reuse any of these five values.
     */
    private static final int PHOTO_REQUEST_CAMERA = 2;
    /**
     * Photos picked from the gallery or taken with the camera; MyGridViewAdapter shows them, and
     * RefreshFile sends each with file classify "1".
     */
    private ArrayList<GridViewImageModel> gridViewImageModels = new ArrayList<GridViewImageModel>();
    private GridViewImageModel gridViewImageModel = new GridViewImageModel();
    /**
     * Filled by RefreshFile and then added in full to the UploadSingleton's request list.
     */
    private ArrayList<UploadRequestModel> uploadRequestModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so the feedback field and
        // submit button are resized into view rather than covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Stores "1" under the "uploadModel" key each time this screen is created.
        ConfigUtils.setString(mContext, "uploadModel", "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correctivefeedback;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        wrapContentListView = (WrapContentListView) findViewById(R.id.myListView);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("整改反馈").setlTV("").setlIV(R.mipmap.back).setrIV(-1).setrTV("").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(this);
        tv_upload.setOnClickListener(this);

        //GridView
        id = this.getIntent().getStringExtra("id");
        myGridViewAdapter = new MyGridViewAdapter(this, gridViewImageModels);
        myGridView.setAdapter(myGridViewAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridViewImageModels != null) {
                    // Only a tap on the cell at index equal to the photo count (the cell after the
                    // last photo) opens the photo picker; tapping an existing photo does nothing.
                    if (position == gridViewImageModels.size()) {
                        // With 8 photos already listed the picker is refused, so photos added here
                        // stop at 8; for example, at 7 photos one more may still be added.
                        if (gridViewImageModels.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1();
                        }
                    }
                } else {
                    showpopwindowkf1();
                }
            }
        });

        //Listview
        correctivefeedbackAdapter = new CorrectivefeedbackAdapter(this, uploads);
        wrapContentListView.setAdapter(correctivefeedbackAdapter);
        wrapContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Needs stFeedback read from the text field first, which onClick does just before calling
     * this. On success it finishes at once when nothing is attached; otherwise it calls
     * RefreshFile to queue the uploads and then finishes.
     */
    private void getSubmissionRectificationFeedback() {
        new GetSubmissionRectificationFeedbackHttp(id, stFeedback, this) {
            @Override
            public void onFail() {
                super.onFail();

            }

            @Override
            public void onSucess(GetSubmissionRectificationFeedbackModel bean) {
                super.onSucess(bean);
                if (uploads.size() == 0 && gridViewImageModels.size() == 0) {
                    finish();
                } else {
                    // String concatenation turns the returned data into the idStr text; a null
                    // data value becomes the string "null".
                    RefreshFile(CorrectivefeedbackActivity.this.id, "" + bean.getData());
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload://打开PopupWindow
                showpopwindowkf();
                break;
            case R.id.tv_submit:
                // The single | evaluates both size checks; submission is refused when there are
                // more than 5 files or more than 8 photos. For example, 6 files and 0 photos gives
                // the toast, and nothing is sent.
                if (uploads.size() > 5 | gridViewImageModels.size() > 8) {
                    ToastUtil.show("图片或文件超出上传限制");
                } else {
                    stFeedback = et_feedback.getText().toString();
                    getSubmissionRectificationFeedback();
                }
                break;

        }
    }

    /**
     * Builds one UploadRequestModel per attachment: files from uploads first with classify "2",
     * then grid photos with classify "1". Each carries the rectification id, the server's idStr
     * and type 1. For example, 2 files and 3 photos give 5 requests in that order.
     */
    private void RefreshFile(String rectificationId, String idStr) {
        for (int i = 0; i < uploads.size(); i++) {
            UploadRequestModel uploadRequestModel = new UploadRequestModel();
            uploadRequestModel.setFileName(uploads.get(i).getFile_name());
            uploadRequestModel.setFilePath(uploads.get(i).getFilepath());
            uploadRequestModel.setFileClassify("2");
            uploadRequestModel.setRectificationId(rectificationId);
            uploadRequestModel.setIdStr(idStr);
            uploadRequestModel.setType(1);
            uploadRequestModels.add(uploadRequestModel);
        }
        for (int i = 0; i < gridViewImageModels.size(); i++) {
            UploadRequestModel uploadRequestModel = new UploadRequestModel();
            uploadRequestModel.setFileName(gridViewImageModels.get(i).getFileName());
            uploadRequestModel.setFilePath(gridViewImageModels.get(i).getPath());
            uploadRequestModel.setFileClassify("1");
            uploadRequestModel.setRectificationId(rectificationId);
            uploadRequestModel.setIdStr(idStr);
            uploadRequestModel.setType(1);
            uploadRequestModels.add(uploadRequestModel);
        }

        // The requests are put into the shared singleton before UploadService is started and
        // UploadDetailActivity is opened.
        UploadSingleton.getInstance().getUploadRequestModels().addAll(uploadRequestModels);
        Intent intent = new Intent(CorrectivefeedbackActivity.this, UploadService.class);
        startService(intent);
        Intent intent1 = new Intent(CorrectivefeedbackActivity.this, UploadDetailActivity.class);
        startActivity(intent1);
    }

    /**
     * 打开相册
     */
    public void OpenGallery() {
        // ACTION_PICK on the external image store; the chosen item's content URI returns under
        // PHOTO_REQUEST_GALLERY.
        Intent xiangce = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(xiangce, PHOTO_REQUEST_GALLERY);
    }

    /** 打开相机 **/
    public void OpenCamera() {
        // ACTION_IMAGE_CAPTURE without an output URI returns only a small bitmap in the "data"
        // extra, which onActivityResult writes to a file itself.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, PHOTO_REQUEST_CAMERA);
    }

    /**
     * Returns the text after the last slash; for example, "/sdcard/myImage/123.jpg" gives
     * "123.jpg". A path with no slash gives null, and a null argument throws NullPointerException.
     */
    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                DLog.i("111", "--->" + resultCode);
                if (resultCode == RESULT_OK) {
                    // The picked URI is resolved to a file path by querying its MediaStore DATA
                    // column and reading the first row.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);//这里类似命令是数据库里的
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // A provider that gives no file path adds nothing, as there is no file to send.
                    if (picturePath != null) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setPath(picturePath);
                        DLog.i("path", "--->" + picturePath);
                        model.setFileName(getFileName(picturePath));
                        DLog.i("NAME", "--->" + getFileName(picturePath));
                        gridViewImageModels.add(model);
                        myGridViewAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case PHOTO_REQUEST_CAMERA: // 如果是呼叫照相機
                // The camera branch judges the result by whether data is present, not by
                // resultCode.
                if (data != null) {
                    Bitmap bm = (Bitmap) data.getExtras().get("data");//取得資料(類型為bitmap)
                    if (bm != null) { // 如果有資料
                        long time = System.currentTimeMillis(); //系統時間
                        // The file is named from the current milliseconds, e.g. 123456789.jpg, so
                        // each capture gets its own file in /sdcard/myImage.
                        String filename = time + ".jpg"; // 檔名以系統時間命名
                        FileOutputStream fout = null;
                        File file = new File("/sdcard/myImage/");
                        file.mkdirs(); // 建立資料夾
                        String file_str = "/sdcard/myImage/" + filename;
                        try { // 把bm輸出到指定的檔案中
                            fout = new FileOutputStream(file_str);
                            // JPEG at quality 100, the highest setting; the finally block flushes
                            // and closes the stream whether or not opening it failed.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (fout != null) {
                                try {
                                    fout.flush();
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        File f = new File(file_str);
                        // A photo that could not be written is not added.
                        if (f.exists()) {
                            GridViewImageModel model = new GridViewImageModel();
                            model.setPath(file_str);
                            model.setFileName(getFileName(file_str));
                            gridViewImageModels.add(model);
                            myGridViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Request 3 comes from the album choice in showpopwindowkf; PictureUploadActivity is
            // expected to answer with result code 1 and a "picture" bundle holding a "picture"
            // FileInfo list, which is appended to uploads.
            case 3:
                if (resultCode == 1) {
                    Bundle pictureBundle = data.getBundleExtra("picture");
                    uploads.addAll(pictureBundle.<FileInfo>getParcelableArrayList("picture"));
                    DLog.i("picture", "--->" + uploads.size());
                    correctivefeedbackAdapter.notifyDataSetChanged();
                }
                break;
            // Request 4 comes from the video choice; it is accepted only with result code 2 and a
            // "video" bundle holding a "video" list.
            case 4:
                if (resultCode == 2) {
                    Bundle videoBundle = data.getBundleExtra("video");
                    uploads.addAll(videoBundle.<FileInfo>getParcelableArrayList("video"));
                    DLog.i("video", "--->" + uploads.size());
                    correctivefeedbackAdapter.notifyDataSetChanged();
                }
                break;
            // Request 5 comes from the document choice; it is accepted only with result code 3 and
            // a "document" bundle holding a "document" list.
            case 5:
                if (resultCode == 3) {
                    Bundle documentBundle = data.getBundleExtra("document");
                    uploads.addAll(documentBundle.<FileInfo>getParcelableArrayList("document"));
                    DLog.i("document", "--->" + uploads.size());
                    correctivefeedbackAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }


    }


    /**
     * 弹窗背景变暗
     */
    private void darkenBackgroud(Float bgcolor) {
        // Sets the whole window's alpha: 0.7 dims the screen behind a popup, and 1 restores it.
        // Each popup's dismiss listener calls it with 1, so any way of closing the popup undims
        // the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Bottom popup for attachments with three choices. Each choice starts an upload screen with
     * its own request code (3 pictures, 4 video, 5 documents) and then dismisses the popup.
     */
    private void showpopwindowkf() {


        View popView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_feedback, null, false);
        TextView album = (TextView) popView.findViewById(R.id.tv_album);
        TextView video = (TextView)popView. findViewById(R.id.tv_video);
        TextView document = (TextView) popView.findViewById(R.id.tv_documents);

        // Full width and wrap-content height; the last argument makes the popup focusable.
        final PopupWindow popupWindow1 = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Anchored through ll_all at the bottom of the screen with no offset, then the background
        // is dimmed.
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(CorrectivefeedbackActivity.this, PictureUploadActivity.class);
                startActivityForResult(intent1, 3);
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        //视频上传：

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CorrectivefeedbackActivity.this, VideoUploadActivity.class);
                startActivityForResult(intent, 4);
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        //文件上传
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CorrectivefeedbackActivity.this, DocumentUploadActivity.class);
                startActivityForResult(intent, 5);
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }




    /**
     * Bottom popup for grid photos, offering the gallery or the camera. Both choices close the
     * popup once their intent is launched.
     */
    private void showpopwindowkf1() {

        View popView1 = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView album = (TextView) popView1.findViewById(R.id.tv_album);
        TextView camera = (TextView) popView1.findViewById(R.id.tv_camera);
        final PopupWindow popupWindow1 = new PopupWindow(popView1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenGallery();
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the CAMERA permission it is requested with code 1 and a toast is shown.
                // The popup stays open, and the camera only opens on a later tap once the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 若未有相机权限，则动态申请权限
                    ActivityCompat.requestPermissions(CorrectivefeedbackActivity.this,
                            new String[]{Manifest.permission.CAMERA}
                            , 1);
                    // 给出友好提示，让用户去设置界面找到权限列表为其赋予权限
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                }else{
                    OpenCamera();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }

                }
            }
        });

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }


}

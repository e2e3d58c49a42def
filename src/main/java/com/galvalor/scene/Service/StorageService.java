package com.galvalor.scene.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.PicGroupObject;
import com.galvalor.scene.Utils.LargeFileSizeSortCompa;
import com.galvalor.scene.Utils.PicDateSortComparator;
import com.galvalor.scene.Utils.SdcardUtils;
import com.galvalor.scene.Utils.StorageSingleton;
import com.galvalor.scene.Utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Description: 安全云盘和媒体库存储
 */

public class StorageService extends Service {
    public static ArrayList<FileInfo> audioInfo_SD;
    public static ArrayList<FileInfo> audioInfo_SD2;
    ArrayList<FileInfo> videoInfo_SD;
    ArrayList<FileInfo> videoInfo_SD2;
    private boolean connecting = false;
    public static boolean get_audio_end = false, get_video_end = false, get_all_pic_end = false;
    public static ArrayList<FileInfo> all_audio_list, all_video_list;
    public static ArrayList<PicGroupObject> picGroup;
    public static ArrayList<DocumentObject> documentLists = new ArrayList<>();
    public static boolean get_document_end = false;
    ArrayList<FileInfo> media_Library_Audio = new ArrayList<>();
    ArrayList<FileInfo> media_Library_Video = new ArrayList<>();
    String sdcard2;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public StorageService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new GetAllPictureThread().start();
        new GetDocumentsThread().start();
        new GetAllVideoThread().start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sdcard2 = SdcardUtils.getSdcard2(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class Binder extends android.os.Binder {
        public StorageService getService() {
            return StorageService.this;
        }
    }


    class GetAllPictureThread extends Thread {
        @Override
        public void run() {
            super.run();
            picGroup = new ArrayList<>();
            picGroup = StorageUtil.scanAllGroupPicFiles(StorageService.this);
            for (int i = 0; i < picGroup.size(); i++) {
                Collections.sort(picGroup.get(i).getFileInfos(), new PicDateSortComparator());
            }
            StorageSingleton.getInstance().setPicGroup(picGroup);
            Collections.sort(picGroup);
            get_all_pic_end = true;
        }
    }

    class GetDocumentsThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = new File(SdcardUtils.getSdcard1());
                documentLists.clear();
                documentLists = StorageUtil.getSDDocumentsFiles(path, documentLists);
                for (int i = 0; i < documentLists.size(); i++) {
                    Collections.sort(documentLists.get(i).getDocumentFiles(), new LargeFileSizeSortCompa());     //安大小顺序排序
                }

                if (!TextUtils.isEmpty(sdcard2)) {
                    File file = new File(sdcard2);
                    documentLists = StorageUtil.getSDDocumentsFiles(file, documentLists);
                }
                StorageSingleton.getInstance().setDocumentLists(documentLists);
                get_document_end = true;
            }
        }
    }

    //获取所有视频
    class GetAllVideoThread extends Thread {

        @Override
        public void run() {
            super.run();
            all_video_list = new ArrayList<>();
            media_Library_Video = StorageUtil.scanMediaVideoFiles(StorageService.this);
            all_video_list.addAll(media_Library_Video);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                videoInfo_SD = new ArrayList<>();
                File path = new File(SdcardUtils.getSdcard1());
                videoInfo_SD = StorageUtil.getSDVideoFiles(path, videoInfo_SD, media_Library_Video);
                if (videoInfo_SD.size() > 0) {
                    all_video_list.addAll(videoInfo_SD);
                }

                if (!TextUtils.isEmpty(sdcard2)) {
                    videoInfo_SD2 = new ArrayList<>();
                    File file2 = new File(sdcard2);
                    videoInfo_SD2 = StorageUtil.getSDVideoFiles(file2, videoInfo_SD2, media_Library_Video);
                    if (videoInfo_SD2.size() > 0) {
                        all_video_list.addAll(videoInfo_SD2);
                    }
                }
            }
            Collections.sort(all_video_list, new LargeFileSizeSortCompa());      //按结合大小从大到小顺序排序
            StorageSingleton.getInstance().setAll_video_list(all_video_list);
            get_video_end = true;
        }
    }
}

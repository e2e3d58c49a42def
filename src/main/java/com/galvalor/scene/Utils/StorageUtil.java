/*
 * Finds files on the device and wraps each as a FileInfo with its size in bytes and as formatted
 * text. Pictures and videos come from one shared media-library cursor scan; pictures are then
 * grouped by parent folder name, in the order folders are first seen. Documents and extra videos
 * come from a recursive walk that appends into a list the caller supplies and then returns that
 * list. A video found on the walk is skipped when the media-library list already has the same
 * path.
 */
package com.galvalor.scene.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.PicGroupObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描设备上的图片、视频（媒体库与存储卡）和文档
 */
public class StorageUtil {
    /**
     * Entries are lowercase and are matched against the lowercased extension, so "Report.PDF"
     * counts as "pdf".
     */
    private static final List<String> DOCUMENTS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov");

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // A name without a dot gives "", which matches no list; ".hidden" gives "hidden".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static FileInfo fileInfo(String path, String name, long size, long date) {
        return new FileInfo(path, name, FormatUtils.formatBytesInByte(size), size, date);
    }

    /** Media-library rows of the given table; a missing library gives an empty list. */
    private static ArrayList<FileInfo> scanMedia(Context context, Uri uri) {
        ArrayList<FileInfo> list = new ArrayList<>();
        // The column order here sets the indexes 0 to 3 read below.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data", "_display_name", "_size", "date_modified"}, null, null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows whose path is null or is no longer a file are skipped.
            if (path != null && new File(path).isFile()) {
                list.add(fileInfo(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        }
        cursor.close();
        return list;
    }

    /** Pictures of the media library, one group per folder. */
    public static ArrayList<PicGroupObject> scanAllGroupPicFiles(Context context) {
        // LinkedHashMap keeps first-seen folder order; groups are not sorted by compareTo here.
        Map<String, PicGroupObject> groups = new LinkedHashMap<>();
        for (FileInfo info : scanMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            // Only the folder's own name is the key, so two folders with the same name in
            // different places merge into one group.
            String folder = new File(info.getFilepath()).getParentFile().getName();
            if (!groups.containsKey(folder)) {
                groups.put(folder, new PicGroupObject(folder));
            }
            groups.get(folder).getFileInfos().add(info);
        }
        return new ArrayList<>(groups.values());
    }

    public static ArrayList<FileInfo> scanMediaVideoFiles(Context context) {
        return scanMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /** Documents under dir, one group per type ("excel" for xls and xlsx), added to documents. */
    public static ArrayList<DocumentObject> getSDDocumentsFiles(File dir, ArrayList<DocumentObject> documents) {
        File[] files = dir.listFiles();
        // listFiles returns null for a directory that can't be read, and the list is then returned
        // unchanged.
        if (files == null) {
            return documents;
        }
        for (File file : files) {
            String ext = extension(file.getName());
            if (file.isDirectory()) {
                // The return value is not needed because the recursion appends to the same list.
                getSDDocumentsFiles(file, documents);
            } else if (DOCUMENTS.contains(ext)) {
                // "xls" and "xlsx" both go to "excel", while "doc" and "docx" stay separate
                // groups.
                String group = ext.startsWith("xls") ? "excel" : ext;
                DocumentObject object = null;
                for (DocumentObject d : documents) {
                    if (d.getExtension_name().equals(group)) {
                        object = d;
                    }
                }
                if (object == null) {
                    object = new DocumentObject();
                    object.setExtension_name(group);
                    object.setDocumentFiles(new ArrayList<FileInfo>());
                    documents.add(object);
                }
                object.getDocumentFiles().add(fileInfo(file.getPath(), file.getName(), file.length(), file.lastModified()));
            }
        }
        return documents;
    }

    /** Videos under dir that the media library does not list already, added to videos. */
    public static ArrayList<FileInfo> getSDVideoFiles(File dir, ArrayList<FileInfo> videos, ArrayList<FileInfo> mediaLibrary) {
        File[] files = dir.listFiles();
        if (files == null) {
            return videos;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getSDVideoFiles(file, videos, mediaLibrary);
            } else if (VIDEOS.contains(extension(file.getName()))) {
                boolean known = false;
                // Each file is checked against the whole media list by exact path text, so the
                // same file reached through different path text counts as new.
                for (FileInfo info : mediaLibrary) {
                    known |= info.getFilepath().equals(file.getPath());
                }
                if (!known) {
                    videos.add(fileInfo(file.getPath(), file.getName(), file.length(), file.lastModified()));
                }
            }
        }
        return videos;
    }
}

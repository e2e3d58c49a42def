/*
 * Parcelable description of one device file, so lists of files can travel in Intents or Bundles.
 * It holds two sizes: file_size, the text shown in lists, and filesize, the byte count. Besides
 * the name, flag is the only value that can change after construction; it is the selection mark
 * toggled by the UI.
 */
package com.galvalor.scene.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备上的一个文件：路径、名称、大小（显示用文字与字节数）、修改时间、是否选中
 */
public class FileInfo implements Parcelable {
    private String filepath;
    private String file_name;
    private String file_size;
    private long filesize;
    private long date;
    private boolean flag;

    public FileInfo(String filepath, String file_name, String file_size, long filesize, long date) {
        this.filepath = filepath;
        this.file_name = file_name;
        this.file_size = file_size;
        this.filesize = filesize;
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings (path, name, size text), two
     * longs (bytes, date), then one byte for flag. Reordering either side would shift every later
     * field.
     */
    protected FileInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
        // flag is written as 1 or 0, and any nonzero byte reads back as true.
        flag = in.readByte() != 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filepath);
        dest.writeString(file_name);
        dest.writeString(file_size);
        dest.writeLong(filesize);
        dest.writeLong(date);
        dest.writeByte((byte) (flag ? 1 : 0));
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public long getFilesize() {
        return filesize;
    }

    public long getDate() {
        return date;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

/*
 * Orders FileInfo objects by file size, largest first, for use in a sort.
 */
package com.galvalor.scene.Utils;

import com.galvalor.scene.Model.FileInfo;

import java.util.Comparator;

public class LargeFileSizeSortCompa implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o1, FileInfo o2) {

        int result=0;
        // The sizes are read crosswise, which reverses the order. For o1=10 and o2=5, size_1=5 <
        // size_2=10 gives -1, so 10 comes first; equal sizes give 0.
        long size_1=o2.getFilesize();
        long size_2=o1.getFilesize();

        if (size_1<size_2){
            result =-1;
        }else if (size_1!=size_2){
            if (size_1 > size_2) {
                result = 1;
            }
        }

        return result;
    }
}

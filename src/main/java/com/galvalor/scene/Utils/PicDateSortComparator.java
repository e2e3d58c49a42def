/*
 * Compares getDate() values with Long.compare, so a later date sorts first and large values cannot
 * overflow as subtraction could.
 */
package com.galvalor.scene.Utils;

import com.galvalor.scene.Model.FileInfo;

import java.util.Comparator;

/**
 * Newest picture first.
 */
public class PicDateSortComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        return Long.compare(o2.getDate(), o1.getDate());
    }
}

/*
 * Turns a byte count into short text with one decimal and the largest fitting unit up to GB.
 */
package com.galvalor.scene.Utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Bytes → "512B", "1.2KB", "3.4MB", "1.0GB".
     */
    public static String formatBytesInByte(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // For example, 1,572,864 bytes gives 1536.0 KB, which is at least 1024, so it is divided
        // once to "1.5MB". The unit stops at GB, so 2 TB reads "2048.0GB", and negative counts
        // fall into the "B" branch.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}

package com.galvalor.scene.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    /**
     * Epoch milliseconds as text → "yyyy-MM-dd HH:mm"; any other text is returned as it is.
     */
    public static String time(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /**
     * The record group's day as the details call takes it back; the server lists and takes the
     * same "yyyy-MM-dd" text.
     */
    public static String timesTwo(String time) {
        return time;
    }
}

/*
 * Holds a reply that names a room as text, together with the numeric id of the call record it
 * belongs to.
 */
package com.galvalor.scene.Model;

/**
 * 房间号与通话记录
 */
public class RIdAndPushInfoModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String roomId;
        private int callRecordId;

        public String getRoomId() {
            return roomId;
        }

        public int getCallRecordId() {
            return callRecordId;
        }
    }
}

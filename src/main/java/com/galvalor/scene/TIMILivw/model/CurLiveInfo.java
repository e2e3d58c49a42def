/*
 * Keeps the current call's room number, project id, host name and title in static fields, so the
 * whole process shares one copy. LiveActivity reads the host and title when joining and writes the
 * project id back. Values stay until they are overwritten; unset fields read as 0 or null.
 */
package com.galvalor.scene.TIMILivw.model;

/**
 * 当前通话：房间号、项目、发起人和标题
 */
public class CurLiveInfo {
    private static int roomNum;
    private static String projectId;
    private static String hostName;
    private static String title;

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static String getProjectId() {
        return projectId;
    }

    public static void setProjectId(String projectId) {
        CurLiveInfo.projectId = projectId;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }
}

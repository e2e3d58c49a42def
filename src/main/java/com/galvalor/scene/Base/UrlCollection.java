/*
 * Builds the full HTTP endpoint URLs the app calls by joining one shared base address with fixed
 * relative paths. The base is read once from the scene.baseUrl system property, with a built-in
 * default, and kept in a single static final field. Every accessor is static, takes no arguments
 * and only concatenates that base with its own path, so the class holds no other state and makes
 * no network calls itself. Paths are grouped by the server's leading segment: login, region,
 * project, projectcheck, projectRecord, role, sysuser and videoconnection.
 */
package com.galvalor.scene.Base;

public class UrlCollection {
    /**
     * Read once when the class is initialised, so setting scene.baseUrl after that point changes
     * nothing. Paths below are appended with no separator, so the value must end in a slash: with
     * a base of X/, getLogin yields X/login/login.
     */
    private static final String baseUrl = System.getProperty("scene.baseUrl", "http://203.0.113.10:8082/hbrs-app/");

    /**
     * Returns the bare base, for callers that build a path not listed here.
     */
    public static String getBaseUrl(){
        return baseUrl;
    }
    public static String getProjectUpdateEcho(){
        return baseUrl+"project/getProjectUpdateEcho";
    }
    /**
     * The only endpoint here under projectcheck/.
     */
    public static String appraiseEcho(){
        return baseUrl+"projectcheck/appraiseEcho";
    }
    public static String listRoleByCId(){
        // Listing roles by an id goes through role/, while the other role operations further down
        // live under sysuser/.
        return baseUrl+"role/listRoleByCId";
    }
    public static String listUsersByRoleId(){
        return baseUrl+"sysuser/listUsersByRoleId";
    }
    public static String saveProjectEcho(){
        // Builds exactly the same string as SaveProjectEcho below; the two differ only in the case
        // of the method name.
        return baseUrl+"project/saveProjectEcho";
    }
    public static String typeAll(){
        // Sits under projectRecord/, alongside the supervision and rectification record endpoints
        // further down.
        return baseUrl+"projectRecord/typeAll";
    }


    //登录
    public static String getLogin(){
        return baseUrl+"login/login";
    }
    //忘记密码
    public static String getForget(){
        return baseUrl+"login/forgotPassword";
    }
    //忘记密码
    public static String getUpdatePassword(){
        // Targets login/updatePassword, a different endpoint from sysuser/getUpdatePassword, which
        // getUpdatePasswordsysuser returns.
        return baseUrl+"login/updatePassword";
    }
    //退出
    public static String getLogout(){
        return baseUrl+"login/logout";
    }
    //项目列表
    public static String getListProjectByPage(){
        return baseUrl+"project/listProjectByPage";
    }
    //项目详情
    public static String getFindProjectDetail(){
        return baseUrl+"project/findProjectDetail";
    }
    public static String SaveProjectEcho(){
        return baseUrl+"project/saveProjectEcho";
    }
    public static String SaveProject(){
        return baseUrl+"project/saveProject";
    }
    //项目资料上传文件
    public static String GetProjectUpload(){
        return baseUrl+"project/getProjectUpload";
    }
    //项目资料下载文件
    public static String GetSRFile(){
        return baseUrl+"/project/getSRFile";
    }
    public static String getInvitationCode(){
        // Five region/ endpoints follow in a row: invitation code, two SMS check-out paths,
        // register and forget-the-password.
        return baseUrl+"region/getInvitationCode";
    }
    public static String getSMSCheckOutRegister(){
        return baseUrl+"region/getSMSCheckOutRegister";
    }
    public static String getRegister(){
        return baseUrl+"region/getRegister";
    }
    public static String getSMSCheckOutPassword(){
        return baseUrl+"region/getSMSCheckOutPassword";
    }
    public static String getForgetThePassword(){
        return baseUrl+"region/getForgetThePassword";
    }

    //获取用户列表
    public static String listUsers(){
        return baseUrl+"sysuser/listUsers";
    }
    //新增用户
    public static String getSysUser(){
        return baseUrl+"sysuser/getSysUser";
    }
    //修改用户
    public static String getUpdateUser(){
        return baseUrl+"sysuser/getUpdateUser";
    }
    //修改密码
    public static String getUpdatePasswordsysuser(){
        return baseUrl+"sysuser/getUpdatePassword";
    }
    public static String getAccountListEcho(){
        return baseUrl+"sysuser/getAccountListEcho";
    }
    public static String getRoleAll(){
        return baseUrl+"sysuser/getRoleAll";
    }
    public static String getUpdateUserRole(){
        return baseUrl+"sysuser/getUpdateUserRole";
    }
    //删除用户
    public static String getDeleteUser(){
        return baseUrl+"sysuser/getDeleteUser";
    }
    //查询角色
    public static String getRolePageAll(){
        return baseUrl+"sysuser/getRolePageAll";
    }
    public static String getUserAudit(){
        return baseUrl+"sysuser/getUserAudit";
    }
    //删除角色
    public static String getDeleteRole(){
        return baseUrl+"sysuser/getDeleteRole";
    }
    //角色详情
    public static String getRoleEcho(){
        return baseUrl+"sysuser/getRoleEcho";
    }
    //新增角色
    public static String getInsertRole(){
        return baseUrl+"sysuser/getInsertRole";
    }
    //修改角色
    public static String getUpdateRole(){
        return baseUrl+"sysuser/getUpdateRole";
    }
    //角色权限列表
    public static String getMenuAll(){
        return baseUrl+"sysuser/getMenuAll";
    }


    //监理记录
    public static String getSupervisionRecord(){
        // Record endpoints use the projectRecord/ prefix, while the rectification notice and
        // feedback endpoints further down go through project/.
        return baseUrl+"projectRecord/getSupervisionRecord";
    }
    //监理记录详情
    public static String getSupervisionRecordTheDetails(){
        return baseUrl+"projectRecord/getSupervisionRecordTheDetails";
    }
    //整改记录
    public static String getRectifyRecord(){
        return baseUrl+"projectRecord/getRectifyRecord";
    }
    //整改记录详情
    public static String getRectifyRecordTheDetails(){
        return baseUrl+"projectRecord/getRectifyRecordTheDetails";
    }
    public static String getRectifyRecordAudit(){
        return baseUrl+"projectRecord/getRectifyRecordAudit";
    }
    //信息修改
    public static String getProjectUpdate(){
        return baseUrl+"project/getProjectUpdate";
    }
    //发布整改通知书
    public static String getReleaseRectificationNotice(){
        return baseUrl+"project/getReleaseRectificationNotice";
    }
    //提交整改反馈
    public static String getSubmissionRectificationFeedback(){
        return baseUrl+"project/getSubmissionRectificationFeedback";
    }

    public static String getUserPosition(){
        return baseUrl+"sysuser/getUserPosition";
    }

    public static String getUsersPosition(){
        return baseUrl+"sysuser/getUsersPosition";
    }

    //获取房间号及推送列表
    public static String getRIdAndPushInfo(){
        // From here to the end every URL is under videoconnection/; the class itself does not
        // enforce any order between the start, heartbeat and end calls.
        return baseUrl+"videoconnection/getRIdAndPushInfo";
    }


    //获取UserSIg
    public static String getUserSig(){
        return baseUrl+"videoconnection/getUserSig";
    }
    //开始视频
    public static String videoStart(){
        return baseUrl+"videoconnection/videoStart";
    }

    //心跳
    public static String videoHeartBeat(){
        return baseUrl+"videoconnection/videoHeartBeat";
    }
    //结束视频
    public static String videoEnd(){
        return baseUrl+"videoconnection/videoEnd";
    }

    //开始录屏
    public static String screencapStart(){
        return baseUrl+"videoconnection/screencapStart";
    }

    //结束录屏
    public static String screencapEnd(){
        return baseUrl+"videoconnection/screencapEnd";
    }

    //上传视频
    public static String uploadCallFile(){
        return baseUrl+"videoconnection/uploadCallFile";
    }

    public static String getSecurityConfirmationEcho(){
        return baseUrl+"videoconnection/getSecurityConfirmationEcho";
    }

    //确认
    public static String getSecurityConfirmation(){
        return baseUrl+"videoconnection/getSecurityConfirmation";
    }

    //发送留言
    public static String getSendAMessage(){
        // Adding an endpoint means one more static method of this same shape; nothing else in the
        // class needs to change.
        return baseUrl+"videoconnection/getSendAMessage";
    }

}

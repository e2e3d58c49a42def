/*
 * Drives the account screens and the role and user requests through Robolectric against the test
 * server from ServerTest. It covers registration, password reset, password change, and a run of
 * role and user calls. Tests click real views and wait for async replies with waitFor, and they
 * read SMS codes back from the server's smsCodes map. They rely on the server's seeded accounts
 * (13800000001 to 13800000003 with 123456) and on seeded roles.
 */
package com.galvalor.scene;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.scene.Activity.Login.ChangeSecretActivity;
import com.galvalor.scene.Activity.Login.ForgetActivity;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Activity.Login.RegisterActivity;
import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Http.GetAccountListEchoHttp;
import com.galvalor.scene.Http.GetDeleteRoleHttp;
import com.galvalor.scene.Http.GetInsertRoleHttp;
import com.galvalor.scene.Http.GetRegisterHttp;
import com.galvalor.scene.Http.GetRoleAllHttp;
import com.galvalor.scene.Http.GetRoleEchoHttp;
import com.galvalor.scene.Http.GetUpdateRoleHttp;
import com.galvalor.scene.Http.GetUpdateUserHttp;
import com.galvalor.scene.Http.listUsersHttp;
import com.galvalor.scene.Model.GetAccountListEchoModel;
import com.galvalor.scene.Model.GetDeleteRoleModel;
import com.galvalor.scene.Model.GetInsertRoleModel;
import com.galvalor.scene.Model.GetRoleAllModel;
import com.galvalor.scene.Model.GetRoleEchoModel;
import com.galvalor.scene.Model.GetUpdateRoleModel;
import com.galvalor.scene.Model.GetUpdateUserModel;
import com.galvalor.scene.Model.listUsersModel;
import com.galvalor.scene.Utils.ConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTest {

    /**
     * The target screen is built from the Intent that the login screen actually started, so it
     * receives the same extras.
     */
    private static <T extends Activity> T openFromLogin(int link, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        return Robolectric.buildActivity(screen, nextStarted(login)).setup().get();
    }

    /** Asks for an SMS code and types the one the server wrote to its log. */
    private static void smsCode(Activity screen, String tel) {
        // The old code is removed first, so waitFor sees a fresh code and not one left from an
        // earlier request.
        server.smsCodes.remove(tel);
        screen.findViewById(R.id.btn_verfication).performClick();
        waitFor(() -> server.smsCodes.containsKey(tel));
        type(screen, R.id.et_verfication, server.smsCodes.get(tel));
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = openFromLogin(R.id.tv_register, RegisterActivity.class);
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请补全输入数据", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_invitation, "HL2026");
        type(register, R.id.et_phonenumber, "13900000009");
        // This opens the role popup, waits until it is shown, then clicks the first row, position
        // 0.
        register.findViewById(R.id.rl_role).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
        roles.performItemClick(null, 0, 0);
        // The toast is cleared because the next prompt has the same text, and the assertion must
        // show that a new toast appeared.
        ShadowToast.reset();
        register.findViewById(R.id.btn_submit).performClick();
        // Picking a role is not enough; the code, name and passwords are still empty.
        assertEquals("请补全输入数据", ShadowToast.getTextOfLatestToast());
        // Requests that fail on the network report it: the code button is free again at once.
        offline(() -> register.findViewById(R.id.btn_verfication).performClick());
        assertEquals("重新发送验证码", ((TextView) register.findViewById(R.id.btn_verfication)).getText().toString());
        // A direct request made while offline must reach onFail.
        AtomicBoolean failed = new AtomicBoolean();
        offline(() -> new GetRegisterHttp(register, "5", "abc123", "000000", "abc123", "赵新人", "13900000009", "3") {
            @Override
            public void onFail() {
                failed.set(true);
            }
        }.execute());
        assertTrue(failed.get());
        smsCode(register, "13900000009");
        type(register, R.id.et_name, "赵新人");
        type(register, R.id.et_newsecret, "abc123");
        type(register, R.id.et_suresecret, "abc123");
        register.findViewById(R.id.btn_submit).performClick();
        // The reply arrives asynchronously, so the test polls for the success toast instead of
        // asserting at once.
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = login("13900000009", "abc123", MainActivity.class);
        // After logging in, the stored permission text for the new account holds this menu key.
        assertTrue(ConfigUtils.getString(main, "permission").contains("Program_Rectification_Feedback"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        ForgetActivity forget = openFromLogin(R.id.tv_forget, ForgetActivity.class);
        forget.findViewById(R.id.btn_submit).performClick();
        assertEquals("请全部输入完成再次提交", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_phonenumber, "13800000002");
        smsCode(forget, "13800000002");
        type(forget, R.id.et_newsecret, "newpass2");
        type(forget, R.id.et_suresecret, "newpass2");
        forget.findViewById(R.id.btn_submit).performClick();
        // A successful reset goes back to the login screen, and the new password then works.
        assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
        login("13800000002", "newpass2", MainActivity.class);
    }

    @Test
    public void changedPasswordLogsIn() {
        MainActivity main = login("13800000003", "123456", MainActivity.class);
        main.findViewById(R.id.tv_change_secret).performClick();
        ChangeSecretActivity change = Robolectric.buildActivity(ChangeSecretActivity.class, nextStarted(main)).setup().get();
        type(change, R.id.et_oldsecret, "123456");
        type(change, R.id.et_newsecret, "654321");
        // The confirmation differs in its last digit, so the screen must refuse before sending
        // anything.
        type(change, R.id.et_suresecret, "654320");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals("请检查数据是否一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_suresecret, "654321");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        login("13800000003", "654321", MainActivity.class);
    }

    @Test
    public void roleAndUserCallsActOnServerState() {
        MainActivity ctx = login("13800000001", "123456", MainActivity.class);
        // One slot is shared by every step: onSucess fills it and the test clears it, so each
        // waitFor waits for the next reply and not an old one.
        AtomicReference<Object> got = new AtomicReference<>();

        new GetInsertRoleHttp(ctx, "资料员", "上传资料", "Data_Uploading") {
            @Override
            public void onSucess(GetInsertRoleModel bean) {
                got.set(bean.getData());
            }
        }.execute();
        waitFor(() -> got.get() != null);
        // The insert reply's data is the new role id, turned into text for the later calls.
        String roleId = "" + got.getAndSet(null);

        new GetUpdateRoleHttp(ctx, roleId, "Data_Uploading,Program_Record", "资料管理员", "上传并查看") {
            @Override
            public void onSucess(GetUpdateRoleModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        got.set(null);
        new GetRoleEchoHttp(roleId, ctx) {
            @Override
            public void onSucess(GetRoleEchoModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        // The echo shows the update: the new name and the two menu keys joined by a comma.
        GetRoleEchoModel echo = (GetRoleEchoModel) got.getAndSet(null);
        assertEquals("资料管理员", echo.getData().getRoleName());
        assertEquals("Data_Uploading,Program_Record", echo.getData().getRoleMenuId());

        new GetDeleteRoleHttp(roleId, ctx) {
            @Override
            public void onSucess(GetDeleteRoleModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        got.set(null);
        // the deleted role's echo is refused, and the refusal reaches onFail
        new GetRoleEchoHttp(roleId, ctx) {
            @Override
            public void onSucess(GetRoleEchoModel bean) {
                got.set(bean);
            }

            @Override
            public void onFail() {
                got.set("refused");
            }
        }.execute();
        waitFor(() -> got.get() != null);
        assertEquals("refused", got.getAndSet(null));
        // After the delete, two roles remain, matching the seeded set.
        new GetRoleAllHttp(ctx) {
            @Override
            public void onSucess(GetRoleAllModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        GetRoleAllModel roles = (GetRoleAllModel) got.getAndSet(null);
        assertEquals(2, roles.getData().size());

        // a role still held by a user is refused with the server's message
        new GetDeleteRoleHttp("1", ctx).execute();
        waitFor(() -> "角色使用中，不能删除".equals(ShadowToast.getTextOfLatestToast()));

        new GetUpdateUserHttp("张总监", ctx) {
            @Override
            public void onSucess(GetUpdateUserModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        got.set(null);
        // The name change from the previous step shows up as the first user in role "1".
        new listUsersHttp("1", ctx) {
            @Override
            public void onSucess(listUsersModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        assertEquals("张总监", ((listUsersModel) got.getAndSet(null)).getData().get(0).getTrueName());

        // A search for the role text returns only the first account.
        new GetAccountListEchoHttp(ctx, "", "总监", "1") {
            @Override
            public void onSucess(GetAccountListEchoModel bean) {
                got.set(bean);
            }
        }.execute();
        waitFor(() -> got.get() != null);
        GetAccountListEchoModel accounts = (GetAccountListEchoModel) got.get();
        assertEquals(1, accounts.getData().size());
        assertEquals("13800000001", accounts.getData().get(0).getUserName());
        // None of the calls in this test opened another screen.
        assertNull(shadowOf(ctx).getNextStartedActivity());
    }
}

/*
 * Checks session handling of the login screen against the test server. A good login stores user
 * id, token and permissions and opens the main screen, while an empty field or a wrong password
 * keeps the user on login. Logout and a refused stored token both clear the session and return to
 * login.
 */
package com.galvalor.scene;

import android.content.Intent;
import android.view.View;

import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Utils.ConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    @Test
    public void loginStoresSessionAndOpensTheMainScreen() {
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        assertEquals("1", ConfigUtils.getString(main, "userId"));
        // Only the token's presence is checked, by a length above 5, since its value comes from
        // the server.
        assertTrue(ConfigUtils.getString(main, "token").length() > 5);
        assertTrue(ConfigUtils.getString(main, "permission").contains("Program_Audit_Through"));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the user name is typed, so the first click fails the completeness check with a
        // toast.
        type(login, R.id.et_username, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请填充完整数据", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password reply arrives asynchronously, so the toast is waited for; afterwards
        // nothing has been started and no token is stored.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", ConfigUtils.getString(login, "token"));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        main.findViewById(R.id.title_rtv).performClick();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", ConfigUtils.getString(main, "token"));
    }

    @Test
    public void staleTokenGoesBackToLogin() {
        // A user id and a token the server refuses are stored before the main screen starts, so
        // its first request sends it back to login and clears the id.
        ConfigUtils.setString(RuntimeEnvironment.getApplication(), "userId", "1");
        ConfigUtils.setString(RuntimeEnvironment.getApplication(), "token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", ConfigUtils.getString(main, "userId"));
        // The title bar stays visible after the redirect.
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar).getVisibility());
    }
}

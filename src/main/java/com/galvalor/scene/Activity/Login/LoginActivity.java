/*
 * Login screen. The login button reads the user name and password and sends them with LoginHttp
 * only when both are non-empty. On success it stores the returned user id, token and permission
 * through ConfigUtils, opens MainActivity and finishes itself, so the back button does not return
 * to the login form. The register and forget links open their own screens through
 * BaseActivity.startActivity(Class).
 */
package com.galvalor.scene.Activity.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Http.LoginHttp;
import com.galvalor.scene.Model.LoginModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

/**
 * 登录：保存 userId、token、permission 后进入项目列表
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private EditText et_username;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_register;
    private TextView tv_forget;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        // Kept so the anonymous LoginHttp subclass can hand the activity to ConfigUtils; inside
        // that subclass, `this` would be the LoginHttp object.
        context = this;
        // These lookups work because BaseActivity calls init only after setContentView has
        // inflated activity_login.
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        tv_register = findViewById(R.id.tv_register);
        tv_forget = findViewById(R.id.tv_forget);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Runs in the second hook, so titleBuilder already exists; it was created in init.
        titleBuilder.setTitleText("登录").setlTV("").setlIV(-1).setrTV("").setrIV(-1);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startActivity(ForgetActivity.class);
                break;
            case R.id.btn_login:
                String userName = et_username.getText().toString();
                String password = et_password.getText().toString();
                // Only the length is checked, with no trimming, so a password of a single space
                // counts as filled in.
                if (userName.length() > 0 && password.length() > 0) {
                    new LoginHttp(this, userName, password) {
                        @Override
                        public void onSucess(LoginModel bean) {
                            super.onSucess(bean);
                            // The empty-string concatenation turns the id into text, because every
                            // value goes through setString.
                            ConfigUtils.setString(context, "userId", "" + bean.getData().getUserId());
                            ConfigUtils.setString(context, "token", bean.getData().getToken());
                            ConfigUtils.setString(context, "permission", bean.getData().getPermission());
                            // finish() after the start removes the login screen from the back
                            // stack.
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }.execute();
                } else {
                    // The toast asks the user to fill in all fields.
                    ToastUtil.show("请填充完整数据");
                }
                break;
        }
    }
}

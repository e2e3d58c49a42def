/*
 * Lets a user change their password. init finds the three password fields and the submit button.
 * initAfterSetContentView sets up the title bar and connects the button to onClick. onClick checks
 * the entries and then sends updatePasswordHttp. On success the stored token and userId are set to
 * null, LoginActivity is started and this screen closes.
 */
package com.galvalor.scene.Activity.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Http.updatePasswordHttp;
import com.galvalor.scene.Model.updatePasswordModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

public class ChangeSecretActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private EditText et_old_secret;
    private EditText et_new_secret;
    private EditText et_sure_secret;
    private Button btn_submit;
    /**
     * Set to this activity in init so the request callback below can pass it to ConfigUtils.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_secret;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        context = this;

        et_old_secret = findViewById(R.id.et_oldsecret);
        et_new_secret = findViewById(R.id.et_newsecret);
        et_sure_secret = findViewById(R.id.et_suresecret);

        btn_submit = findViewById(R.id.btn_submit);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon closes the screen, and the left and right text slots are given empty
        // strings.
        titleBuilder.setTitleText("修改密码").setlTV("").
                setlIV(R.mipmap.back).setrTV("").setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_submit:
                // Each of the three entries must be 6 to 20 characters long, inclusive. A
                // 5-character entry fails the > 5 test and a 21-character one fails the < 21 test.
                // Any failure shows the fill-in toast in the else branch.
                if (et_old_secret.getText().toString().length() > 5 && et_old_secret.getText().toString().length() < 21 &&
                        et_new_secret.getText().toString().length() > 5 && et_new_secret.getText().toString().length() < 21 &&
                        et_sure_secret.getText().toString().length() > 5 && et_sure_secret.getText().toString().length() < 21) {
                    // Only the new and confirmation entries are compared here. The old password is
                    // not checked locally, and all three values, including the confirmation, go to
                    // the request.
                    if (et_new_secret.getText().toString().equals(et_sure_secret.getText().toString())) {
                        new updatePasswordHttp(ChangeSecretActivity.this,et_old_secret.getText().toString(),et_new_secret.getText().toString(),et_sure_secret.getText().toString()) {

                            @Override
                            public void onFail() {
                                super.onFail();
                            }

                            @Override
                            public void onSucess(updatePasswordModel bean) {
                                super.onSucess(bean);
                                // The saved token and userId are overwritten with null before the
                                // login screen opens.
                                ConfigUtils.setString(context, "token", null);
                                ConfigUtils.setString(context, "userId", null);

                                startActivity(LoginActivity.class);
                                ToastUtil.show("密码修改成功");
                                // finish removes this screen from the back stack, so Back from the
                                // login screen does not return to it.
                                finish();
                            }
                        }.execute();
                    } else {
                        ToastUtil.show("请检查数据是否一致");
                    }
                } else {
                    ToastUtil.show("请填充完整数据");
                }
                break;
        }
    }
}

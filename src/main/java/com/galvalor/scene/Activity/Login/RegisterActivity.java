/*
 * Registers a new account in three steps that share this activity's fields. Tapping the role row
 * fetches the roles for the entered invitation code and phone number and lists them in a popup at
 * the bottom of the screen. The code button requests a registration SMS and starts a 60-second
 * countdown that blocks re-sending. Submit sends all entries together with the chosen role. The
 * chosen role is held in the bean field, which only a popup item click sets, and submit refuses to
 * run while it is null.
 */
package com.galvalor.scene.Activity.Login;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Http.GetInvitationCodeHttp;
import com.galvalor.scene.Http.GetRegisterHttp;
import com.galvalor.scene.Http.GetSMSCheckOutRegisterHttp;
import com.galvalor.scene.Model.GetInvitationCodeModel;
import com.galvalor.scene.Model.GetRegisterModel;
import com.galvalor.scene.Model.GetSMSCheckOutRegisterModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private RelativeLayout rl_role;

    private Button btn_verfication;//发送验证码按钮
    private Button btn_submit;//提交按钮

    private EditText et_invitation;//邀请码
    private EditText et_name;//姓名
    private EditText et_phonenumber;//手机号
    private EditText et_verfication;//验证码
    private EditText et_newsecret;//新密码
    private EditText et_suresecret;//确认密码

    private String st_invitation;
    private String st_name;
    private String st_phonenumber;
    private String st_verfication;
    private String st_newsecret;
    private String st_suresecret;
    private String st_role;

    private TextView tv_role;
    private PopWindowListAdapter popWindowListAdapter;
    /**
     * The last role list returned by GetInvitationCodeHttp. Positions in the popup index into its
     * getData().
     */
    private GetInvitationCodeModel getInvitationCodeModel;
    private int editStart;
    private int editEnd;
    private CharSequence temp;
    private TextWatcher textWatcher;
    /**
     * The role picked in the popup, whose id and company id are sent at registration. It is null
     * until a role is chosen.
     */
    private GetInvitationCodeModel.ModelBean bean;

    /**
     * Role names shown in the popup, in the same order as getInvitationCodeModel.getData(). A list
     * position therefore picks the matching role. The list is emptied on every tap of the role
     * row.
     */
    private ArrayList<String> strings = new ArrayList<>();
    //获取验证码 倒计时
    private CountDownTimer countDownTimer;
    /**
     * True from a code request until the countdown ends or the request fails. While it is true,
     * the code button does nothing.
     */
    private boolean isSending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);

        et_invitation = findViewById(R.id.et_invitation);
        et_name = findViewById(R.id.et_name);
        et_newsecret = findViewById(R.id.et_newsecret);
        et_phonenumber = findViewById(R.id.et_phonenumber);
        et_suresecret = findViewById(R.id.et_suresecret);
        et_verfication = findViewById(R.id.et_verfication);

        rl_role = findViewById(R.id.rl_role);
        btn_verfication = findViewById(R.id.btn_verfication);
        btn_submit = findViewById(R.id.btn_submit);
        tv_role = findViewById(R.id.tv_role);


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("注册").setlTV("").
                setlIV(R.mipmap.back).setrTV("").setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        btn_submit.setOnClickListener(this);
        rl_role.setOnClickListener(this);
        btn_verfication.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                DLog.i("btn_submit", "--->");
                // The current text is read into the st_ fields on every submit, so edits made
                // after an earlier attempt are picked up.
                st_phonenumber = et_phonenumber.getText().toString();
                st_name = et_name.getText().toString();
                st_role = tv_role.getText().toString();
                st_verfication = et_verfication.getText().toString();
                st_newsecret = et_newsecret.getText().toString();
                st_suresecret = et_suresecret.getText().toString();

                // Every field must be filled in, and bean must be set, meaning a role was chosen
                // from the popup, before registering.
                if (st_phonenumber.length() > 0 && st_name.length() > 0 && st_role.length() > 0 && st_verfication.length() > 0 && st_newsecret.length() > 0 && st_suresecret.length() > 0 && bean != null) {
                    // The role id and company id are turned into strings by concatenating them
                    // with an empty string. Inside the callback below, the parameter named bean is
                    // the response, not the chosen-role field.
                    new GetRegisterHttp(RegisterActivity.this, "" + bean.getId(), st_suresecret, st_verfication, st_newsecret, st_name, st_phonenumber, "" + bean.getCompanyId()) {
                        @Override
                        public void onSucess(GetRegisterModel bean) {
                            super.onSucess(bean);
                            // Success shows a toast and opens the login screen. This activity does
                            // not call finish here, so it stays on the back stack.
                            ToastUtil.show("注册成功");
                            startActivity(LoginActivity.class);
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();

                } else {
                    ToastUtil.show("请补全输入数据");
                }

                break;
            case R.id.btn_verfication:
                DLog.i("111", "--->");
                // The phone number must be exactly 11 characters long before a code is requested.
                // The invitation code is sent along with it and may be empty.
                if (et_phonenumber.getText().toString().length() == 11) {
                    if (!isSending) {
                        // The flag and countdown are set before the request goes out, so repeated
                        // taps while it is pending are ignored.
                        isSending = true;
                        setTextViewCountDownTimer();
                        new GetSMSCheckOutRegisterHttp(RegisterActivity.this, et_invitation.getText().toString(), et_phonenumber.getText().toString()) {
                            @Override
                            public void onSucess(GetSMSCheckOutRegisterModel bean) {
                                super.onSucess(bean);
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                // A failed request cancels the countdown and resets the button the
                                // same way onFinish does, which allows an immediate retry.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                if (btn_verfication != null) {
                                    btn_verfication.setBackgroundResource(R.drawable.get_verfication);
                                    btn_verfication.setText("重新发送验证码");
                                    isSending = false;
                                }
                            }
                        }.execute();

                    }
                } else {
                    ToastUtil.show("请输入手机号");
                }
                break;
            case R.id.rl_role:
                // The name list is emptied before the input check, so a rejected tap still clears
                // the names from the previous lookup.
                strings.clear();
                // Both the invitation code and the phone number are needed to look up roles.
                if (et_invitation.getText().toString().length() > 0 && et_phonenumber.getText().toString().length() > 0) {
                    new GetInvitationCodeHttp(RegisterActivity.this, et_invitation.getText().toString(), et_phonenumber.getText().toString()) {
                        @Override
                        public void onSucess(GetInvitationCodeModel bean) {
                            super.onSucess(bean);
                            // The response is kept so that a later item click can map a list
                            // position back to its role object.
                            getInvitationCodeModel = bean;
                            // Names are appended in response order, so position i in the popup
                            // matches getData().get(i). For example, a tap on the third row
                            // selects getData().get(2).
                            for (int i = 0; i < bean.getData().size(); i++) {

                                strings.add(bean.getData().get(i).getRoleName());
                            }
                            // The popup opens only once the role names have arrived.
                            showpopwindowkf();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();
                } else {
                    ToastUtil.show("请填充数据");
                }
                break;
            default:
                break;
        }
    }

    //收集数据
    private void getString() {
        // Copies the current text of five inputs and the role label into the st_ fields. The
        // confirmation entry st_suresecret is not refreshed here.
        st_invitation = et_invitation.getText().toString();
        st_name = et_name.getText().toString();
        st_newsecret = et_newsecret.getText().toString();
        st_phonenumber = et_phonenumber.getText().toString();
        st_verfication = et_verfication.getText().toString();
        st_role = tv_role.getText().toString();
    }

    /*弹出popwindow*/
    private void showpopwindowkf() {

        View customView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.item_popwindow_add, null, false);
        final ListView listView = customView.findViewById(R.id.mListView);
        //加载列表数据
        popWindowListAdapter = new PopWindowListAdapter(this, strings);
        listView.setAdapter(popWindowListAdapter);

        // Full width and content height. The popup is focusable, so it takes focus while shown.
        final PopupWindow popupWindow1 = new PopupWindow(customView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        // The popup is placed at the bottom of the ll_all view, and the window behind it is set to
        // 0.7 alpha until the popup is dismissed.
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here bean is the activity field, not a callback parameter, so this is where the
                // chosen role is stored for submit. The label shows its name.
                bean = getInvitationCodeModel.getData().get(position);
                tv_role.setText(bean.getRoleName());
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                // Alpha goes back to 1 after any dismissal, including the one triggered by an item
                // click.
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window. A value of 1 is fully opaque and 0.7 makes it
     * partly transparent. The boxed Float is unboxed on assignment.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    private void setTextViewCountDownTimer() {//发送验证码倒计时类
        // Runs for 60,000 ms with a tick every 1,000 ms. Integer division shows whole seconds, so
        // 12,400 ms remaining reads 12.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (btn_verfication != null) {
                    btn_verfication.setBackgroundResource(R.drawable.unverfication);
                    btn_verfication.setText((millisUntilFinished / 1000) + "秒后可重新发送");
                }

            }

            // At the end the button regains its normal background and resend text, and isSending
            // is cleared so a new code can be requested.
            public void onFinish() {
                if (btn_verfication != null) {
                    btn_verfication.setBackgroundResource(R.drawable.get_verfication);
                    btn_verfication.setText("重新发送验证码");
                    isSending = false;
                }

            }
        }.start();
    }

    /** A countdown still running when the screen closes is stopped with it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

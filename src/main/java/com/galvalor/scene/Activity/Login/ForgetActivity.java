/*
 * Resets a forgotten password by phone verification in two steps. The code button requests an SMS
 * through GetSMSCheckOutPasswordHttp and starts a 60-second countdown that blocks re-sending. The
 * submit button sends the code, the phone number and both new-password entries through
 * GetForgetThePasswordHttp. The isSending flag and countDownTimer are shared by onClick, the
 * countdown callbacks, the SMS failure callback and onDestroy. A successful reset opens
 * LoginActivity and closes this screen.
 */
package com.galvalor.scene.Activity.Login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Http.GetForgetThePasswordHttp;
import com.galvalor.scene.Http.GetSMSCheckOutPasswordHttp;
import com.galvalor.scene.Model.GetForgetThePasswordModel;
import com.galvalor.scene.Model.GetSMSCheckOutPasswordModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private String st_verfication;
    private String st_phonenumber;
    private String st_newsecret;
    private String st_suresecret;


    private Button btn_verfication;
    private Button btn_submit;

    private EditText et_verfication;
    private EditText et_phonenumber;
    private EditText et_newsecret;
    private EditText et_suresecret;

    /**
     * True from the moment a code is requested until the countdown finishes or the SMS request
     * fails. While it is true, taps on the code button do nothing.
     */
    private boolean isSending = false;
    /**
     * Holds the running countdown. It is set to null when an SMS request fails and is cancelled in
     * onDestroy if still set.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }


    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);


        et_phonenumber = findViewById(R.id.et_phonenumber);
        et_verfication = findViewById(R.id.et_verfication);
        et_newsecret = findViewById(R.id.et_newsecret);
        et_suresecret = findViewById(R.id.et_suresecret);

        btn_verfication = findViewById(R.id.btn_verfication);
        btn_submit = findViewById(R.id.btn_submit);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon closes the screen, and the other title text slots are given empty strings.
        titleBuilder.setTitleText("忘记密码").setlTV("").
                setlIV(R.mipmap.back).setrTV("").setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        btn_submit.setOnClickListener(this);
        btn_verfication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:

                // Only checks that all four fields are non-empty. There is no length rule or match
                // test here, so both new-password entries go to the request exactly as typed.
                if (et_verfication.getText().toString().length() > 0 && et_phonenumber.getText().toString().length() > 0 &&
                        et_newsecret.getText().toString().length() > 0 && et_suresecret.getText().toString().length() > 0) {

                    new GetForgetThePasswordHttp(ForgetActivity.this, et_verfication.getText().toString(), et_phonenumber.getText().toString(), et_newsecret.getText().toString(), et_suresecret.getText().toString()) {
                        @Override
                        public void onFail() {
                            super.onFail();
                        }

                        @Override
                        public void onSucess(GetForgetThePasswordModel bean) {
                            super.onSucess(bean);
                            // On success the login screen opens and this one finishes. The
                            // callbacks show no toast of their own for either outcome.
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }.execute();
                } else {
                    ToastUtil.show("请全部输入完成再次提交");
                }

                break;
            case R.id.btn_verfication:
                // Any non-empty phone number is accepted before a code is requested.
                if (et_phonenumber.getText().toString().length() > 0) {
                    // The flag is set and the countdown started before the request is sent. A
                    // second tap while a slow request is still pending is therefore ignored.
                    if (!isSending) {
                        isSending = true;
                        setTextViewCountDownTimer();
                        DLog.i("111", "--->1");
                        new GetSMSCheckOutPasswordHttp(ForgetActivity.this, et_phonenumber.getText().toString()) {
                            @Override
                            public void onSucess(GetSMSCheckOutPasswordModel bean) {
                                super.onSucess(bean);
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                // A failed request stops the countdown early and restores the
                                // button the same way onFinish does. This lets the user ask for a
                                // new code at once.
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

            default:
                break;
        }
    }

    private void setTextViewCountDownTimer() {//发送验证码倒计时类
        // Runs for 60,000 ms with a tick every 1,000 ms. The label shows whole seconds left by
        // integer division, so 45,800 ms remaining shows 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (btn_verfication != null) {
                    btn_verfication.setBackgroundResource(R.drawable.unverfication);
                    btn_verfication.setText((millisUntilFinished / 1000) + "秒后可重新发送");
                }

            }

            // When the minute is up, the button gets back its normal background and resend text.
            // isSending is cleared to allow another request.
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

/*
 * Second step of phone registration: shows the phone number passed in by the previous screen, runs
 * a countdown on the send button, and submits the verification code with a password pair. initData
 * starts a 30-second TimeThread. SendButtonListener cancels any running countdown, starts a
 * 60-second one and asks the server to send a new code. TimeThread counts down on its own thread
 * and posts each second to TimeHandler, which changes the button on the UI thread; they share only
 * the timeThread field and sendButton. A successful submit opens RegisterInfoActivity with the
 * values the server returns.
 */
package com.raldeno.dingdangschool.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.RegisterBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.HashMap;

/**
 * 注册页面
 * 
 */
public class RegisterPswordActivity extends BaseActivity {

    private EditText codeEditText;
    private Button sendButton;
    private TextView mobileNum;
    private String phoneNum;
    private String verifycode;
    /**
     * Holds the countdown that currently drives sendButton; it is replaced on each resend and
     * cancelled in onDestroy.
     */
    TimeThread timeThread;
    private EditText password;
    private EditText confirmpassword;
    private Button register_btn_phone;
    private Button buttonBack;
    
    /**
     * Created on the first back press and reused on later ones, so its listeners are attached only
     * once.
     */
    private MBAlertDialog MBdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_psword);
        super.onCreate(savedInstanceState);
        setCommonTitle("注册");
    }

    @Override
    protected void initView() {
        mobileNum = (TextView) findViewById(R.id.mobileNum);
        codeEditText = (EditText) findViewById(R.id.codeEditText);
        password = (EditText) findViewById(R.id.password);
        confirmpassword = (EditText) findViewById(R.id.confirmpassword);
        sendButton = (Button) findViewById(R.id.sendButton);
        register_btn_phone = (Button) findViewById(R.id.register_btn_phone);
        buttonBack = (Button) findViewById(R.id.buttonBack);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        mobileNum.setText(phoneNum);
        verifycode = getIntent().getStringExtra("verifycode");
        // The first countdown is 30 seconds, shorter than the 60 used for a resend; the button
        // shows 30秒 down to 1秒, then 重新发送 once it can be pressed again.
        timeThread = new TimeThread(new TimeHandler(this), 30);
        timeThread.start();// 启动重新发送倒计时
    }

    @Override
    protected void initListener() {
        // SendButtonListener uses this field, and the register click replaces it with a new task,
        // so a resend after a submit goes through that newer task.
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        sendButton.setOnClickListener(new SendButtonListener());
        // All three fields recheck the register button, though only the code field decides whether
        // it is enabled.
        codeEditText.addTextChangedListener(new OnTextChangeListener());
        password.addTextChangedListener(new OnTextChangeListener());
        confirmpassword.addTextChangedListener(new OnTextChangeListener());

        register_btn_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击注册，提交验证码和密码
                String code = codeEditText.getText().toString().trim();
                String passwordRequest = password.getText().toString().trim();
                String confirmpasswordRequest = confirmpassword.getText().toString().trim();
                // Checks run in order and only the first failure is shown: "abc12" stops at the
                // too-short check, while "abc_1234" passes both length checks and fails the
                // pattern. The pattern already limits length to 6–20, so the length checks only
                // pick a more specific message.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                } else if (passwordRequest.length() < 6) {
                    ToastUtil.showToast(mContext, "字符太少，字符数不少于6个");
                } else if (passwordRequest.length() > 20) {
                    ToastUtil.showToast(mContext, "字符太多，字符不能超过20个");
                } else if (!passwordRequest.matches("[a-zA-Z\\d]{6,20}")) {
                    ToastUtil.showToast(mContext, "您输入的密码不符合规范，请重新输入");
                } else if (confirmpasswordRequest.length() < 6) {
                    ToastUtil.showToast(mContext, "字符太少，字符数不少于6个");
                } else if (confirmpasswordRequest.length() > 20) {
                    ToastUtil.showToast(mContext, "字符太多，字符不能超过20个");
                } else if (!confirmpasswordRequest.matches("[a-zA-Z\\d]{6,20}")) {
                    ToastUtil.showToast(mContext, "您输入的密码不符合规范，请重新输入");
                } else if (passwordRequest.equals(confirmpasswordRequest)) {
                    params = new HashMap<String, String>();
                    raldenoAsyncTask = new RaldenoAsyncTask(mContext);
                    params.put("phone", phoneNum);
                    params.put("verifyCode", code);
                    // Both entries go through CommonUtil.encryptMd5 and are not sent as typed.
                    params.put("password", CommonUtil.encryptMd5(passwordRequest));
                    params.put("sure_pwd", CommonUtil.encryptMd5(confirmpasswordRequest));
                    raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.VERIFYCODE.getMethod(), params, false, new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {
                            RegisterBean regBean = JsonUtility.fromJson(result, RegisterBean.class);
                            // Only a true status is acted on, and this screen is not finished, so
                            // it stays behind RegisterInfoActivity.
                            if (regBean.isStatus()) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, RegisterInfoActivity.class);
                                intent.putExtra("phone", regBean.getInfo().getPhone());
                                intent.putExtra("verifyCode", regBean.getInfo().getVerifyCode());
                                // The extras come from the server's info object, not from the
                                // fields on screen, and their keys are used exactly as spelled
                                // here, including "pssword".
                                intent.putExtra("pssword", regBean.getInfo().getPassword());
                                intent.putExtra("sure_pwd", regBean.getInfo().getSure_pwd());
                                startActivity(intent);
                            }
                        }

                    });
                } else {
                    ToastUtil.showToast(mContext, "两次输入的密码不一样!");
                }
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MBdialog == null) {
                MBdialog = new MBAlertDialog(mContext);
                MBdialog.setMBDialogTitle("提示");
                MBdialog.setMBDialogContent("是否要退出编辑?");
                MBdialog.setBtnSure("是");
                MBdialog.setBtnCancel("否");
                MBdialog.getSureButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Confirming closes the whole screen; the cancel button below only closes
                        // the dialog.
                        finish();
                        MBdialog.dismiss();
                    }
                });
                MBdialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        MBdialog.cancel();
                        MBdialog.dismiss();
                    }
                });
            }
            MBdialog.show();
        }
    });
}

    /**
     * 验证码是否输入的判断
     */
    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to any watched field re-runs the enable check.
            checkNextable();
        }
    }

    /**
     * 根据验证码是否输入控制注册按钮是否可用
     * 
     */
    private void checkNextable() {
        // Tests the untrimmed text, so a code of only spaces still enables the button; the click
        // handler then trims it and stops at the empty-code toast.
        String code = codeEditText.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            register_btn_phone.setEnabled(true);
        } else {
            register_btn_phone.setEnabled(false);
        }
    }

    private class SendButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Setting the old thread's count to 0 makes it leave its loop after its current sleep
            // without posting -1, so it cannot re-enable the button while the new countdown runs.
            if (timeThread != null) {
                timeThread.cancel();
            }
            timeThread = new TimeThread(new TimeHandler(RegisterPswordActivity.this), 60);
            timeThread.start();

            params = new HashMap<String, String>();
            params.put("phone", phoneNum);
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SEND_VERIFYCODE.getMethod(), params, false,
                    new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {
                            final BaseBean bean = JsonUtility.fromJson(result, BaseBean.class);
                            if (bean.isStatus()) {
                                ToastUtil.showToast(mContext, "验证码发送成功");
                            }
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                        }

                    });
        }

    }

    /**
     * Applies TimeThread's messages to sendButton. It is a static class holding the activity
     * explicitly, and it runs on the looper of the thread that creates it; the click listener that
     * creates one runs on the UI thread.
     */
    private static class TimeHandler extends Handler {
        RegisterPswordActivity activity;

        public TimeHandler(RegisterPswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // -1 is the end marker sent by TimeThread; any other value is the number of
                // seconds left.
                case -1:
                    activity.sendButton.setText("重新发送");
                    activity.sendButton.setBackgroundDrawable(CommonUtil.getResImage(activity, R.drawable.item_button_press));
                    activity.sendButton.setClickable(true);
                    break;
                default:
                    activity.sendButton.setText(msg.what + "秒");
                    // The button stays unclickable for every tick and becomes clickable again only
                    // on -1.
                    activity.sendButton.setClickable(false);
                    break;
            }
        }
    }

    /**
     * Counts curr down once per second and posts each value before sleeping; starting from 3, it
     * posts 3, 2 and 1, then -1 about three seconds later.
     */
    private class TimeThread extends Thread {
        /**
         * Volatile so that cancel(), called from the UI thread, is seen by the loop on this
         * thread.
         */
        private volatile int curr;
        private TimeHandler timeHandler;

        public TimeThread(TimeHandler timeHandler, int second) {
            this.timeHandler = timeHandler;
            this.curr = second;
        }

        void cancel() {
            curr = 0;
        }

        @Override
        public void run() {
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // An interrupt only cuts this second short; the count still drops by one.
                    sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            // A cancelled countdown ends below zero and leaves the button to the new one.
            if (curr == 0) {
                timeHandler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep posting to a handler that refers to a destroyed
        // activity; the thread ends after its current sleep.
        if (timeThread != null) {
            timeThread.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user set a new password. On the button press it checks the two entries, then posts them
 * with the user id from the "info" extra and the token stored in the application. On a true status
 * it calls finishActivity, brings LoginActivity to the top with FLAG_ACTIVITY_CLEAR_TOP and closes
 * itself.
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UpdatePasswordBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.util.HashMap;

/**
 * 重设密码
 * 
 */
public class SetPasswordActivity extends BaseActivity {

    /**
     * Assigned in initInstance and used only for the mismatch toast.
     */
    Activity activity;
    private EditText password_ed_password;
    private EditText password_ed_passwordrepead;
    private Button password_btn_password;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_password);
        super.onCreate(savedInstanceState);
        setCommonTitle("新密码");
    }

    @Override
    protected void initView() {
        password_ed_password = (EditText) findViewById(R.id.password_ed_password);
        password_ed_passwordrepead = (EditText) findViewById(R.id.password_ed_passwordrepead);
        password_btn_password = (Button) findViewById(R.id.password_btn_password);

    }

    @Override
    protected void initInstance() {
        activity = this;
    }

    @Override
    protected void initData() {
        // The user id arrives under the "info" key; if that extra is absent, userid is null and is
        // sent as null.
        userid = getIntent().getStringExtra("info");
    }

    @Override
    protected void initListener() {
        password_btn_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击确定
                String passwordRequest = password_ed_password.getText().toString().trim();
                String confirmpasswordRequest = password_ed_passwordrepead.getText().toString().trim();
                // Same ordered checks as at registration: "abc12" fails the length check, while
                // "abc_1234" passes the lengths and fails the pattern, which by itself already
                // limits length to 6–20.
                if (passwordRequest.length() < 6) {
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
                    params.put("userid", userid);
                    // Sends the token held by DingdangSchoolApplication together with the user id.
                    params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
                    // Both passwords go through CommonUtil.encryptMd5 and are not sent as typed.
                    params.put("new_pwd", CommonUtil.encryptMd5(passwordRequest));
                    params.put("sure_pwd", CommonUtil.encryptMd5(confirmpasswordRequest));
                    raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.UPDATE_PWD.getMethod(), params, true,
                            new RaldenoAsyncTask.ResultHandler() {

                                @Override
                                public void callBackForServerSuccess(String result) {
                                    UpdatePasswordBean regBean = JsonUtility.fromJson(result, UpdatePasswordBean.class);
                                    if (regBean.isStatus()) {
                                        finishActivity();
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        // With CLEAR_TOP, an existing LoginActivity in the task
                                        // has every activity above it removed and comes to the
                                        // front; otherwise a new one starts.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            });
                } else {
                    ToastUtil.showToast(activity, "您两次输入的密码不一致，请重新输入");
                }
            }
        });
    }
}

/*
 * Shows the signed-in user's profile. initInstance takes the current user from the application,
 * and initData then posts the user id and token to USER_CHECK. The JSON reply is parsed into
 * UserInfoCheck, and only when its status is true are the avatar, name, sex icon, home,
 * department, birthday and signature filled in. Unset county and birthday arrive as the literal
 * text "null" and are shown as a "请设置" prompt instead.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfoCheck;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;

import java.util.HashMap;

/**
 *
 * (个人信息详情)
 */
public class PersonalDetailActivity extends BaseActivity {
    private ImageView imagePerson, imageSex;
    private UserInfoCheck uicBean;

    private TextView tvName, tvHome, tvDepart, tvBirthday, tvDetail;
    private UserInfor user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_detail);
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, once the base class has set up its common title
        // bar.
        setCommonTitle("注册");
    }

    @Override
    protected void initView() {
        imagePerson = (ImageView) findViewById(R.id.imagePerson);
        imageSex = (ImageView) findViewById(R.id.imageSex);
        tvName = (TextView) findViewById(R.id.tvName);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvDepart = (TextView) findViewById(R.id.tvDepart);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
    }

    @Override
    protected void initInstance() {
        // 用户信息
        user = DingdangSchoolApplication.getInstance().getCurrentUser();
    }

    @Override
    protected void initData() {
        // 信息验证
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        // params and raldenoAsyncTask are not declared here; they are fields inherited from
        // BaseActivity and are reassigned on every initData call.
        params = new HashMap<String, String>();
        params.put("userid", user.getUserid());
        params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
        // Only the success callback is overridden, so on any other outcome the views keep their
        // layout defaults.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_CHECK.getMethod(), params,
                true, new RaldenoAsyncTask.ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // uicBean is kept as a field, so the parsed reply stays available after
                        // the callback returns.
                        uicBean = JsonUtility.fromJson(result, UserInfoCheck.class);
                        // 判断
                        if (uicBean.isStatus()) {
                            // 头像
                            ImageUtility iu = new ImageUtility(mContext);
                            iu.showImage(uicBean.getInfo().getHeadimg(), imagePerson);
                            // 姓名
                            tvName.setText(uicBean.getInfo().getNickname());
                            // 性别
                            if (uicBean.getInfo().getSex().equalsIgnoreCase("男")) {
                                imageSex.setImageResource(R.drawable.personal_man);
                            } else {
                                imageSex.setImageResource(R.drawable.personal_women);
                            }
                            // 地址
                            if (uicBean.getInfo().getCounty().equals("null")) {
                                tvHome.setText("请设置");
                            } else {
                                tvHome.setText(uicBean.getInfo().getCounty());
                            }
                            // 科室
                            tvDepart.setText(uicBean.getInfo().getDepartment());
                            // 生日
                            if (uicBean.getInfo().getBday().equals("null")) {
                                tvBirthday.setText("请设置");
                            } else {
                                tvBirthday.setText(uicBean.getInfo().getBday());
                            }
                            // 详情
                            if (uicBean.getInfo().getSign().length() == 0) {
                                tvDetail.setHint("写点东西让别人记住你吧");
                            } else {
                                tvDetail.setText(uicBean.getInfo().getSign());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }
}

/*
 * Shows a splash image that fades in over three seconds, then chooses the next screen. The first
 * launch opens GuideActivity. Later launches increase a counter in the "TimesOfLogin" preferences
 * file and log in again with the user cached in DingdangSchoolApplication. A successful login
 * stores the returned user, builds a ChatConfig from it, starts the Easemob chat login and opens
 * HomePageActivity. A missing user, no network or a failed request leads to LoginActivity instead,
 * and every branch finishes this activity.
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LoginBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PreferencesUtil;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.homepage.activity.HomePageActivity;
import com.raldeno.dingdangschool.mychat.bean.ChatConfig;

import java.util.HashMap;

public class StartActivity extends BaseActivity {
    private Activity activity;
    private ImageView igPic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before the layout is set, so the splash is laid out without
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        igPic = (ImageView) findViewById(R.id.igPic);
    }

    @Override
    protected void initInstance() {
        activity = this;

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The listener is attached just after startAnimation, which is early enough because
        // onAnimationEnd only fires once the 3000 ms fade has played.
        AlphaAnimation anim = new AlphaAnimation(0, 1);  //设置动画逐渐显示，从全透明到不透明
        anim.setDuration(3000); //设置显示动画的持续时间
        igPic.startAnimation(anim); //启动动画
        //动画完成跳转
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Intent intent = new Intent();//跳转成功后到首页
                PreferencesUtil preferencesUtil = new PreferencesUtil();
                preferencesUtil.setActivity(activity);
                preferencesUtil.setFileName("TimesOfLogin");
                // Reads the launch counter; the branch below treats -1 as no record yet.
                int times = preferencesUtil.getPreferencesAsInt("times");
                // Example: the first launch reads -1, opens the guide and stores 0; the next
                // launch reads 0, stores 1 and takes the login path, and so on.
                if (times == -1) {//判断是否有记录，如果无则到引导页，有就跳到首页
                    intent.setClass(activity, GuideActivity.class);
                    preferencesUtil.setPreferencesField("times", times + 1);
                    startActivity(intent);
                    finish();
                } else {
                    preferencesUtil.setPreferencesField("times", times + 1);
                    final UserInfor user = DingdangSchoolApplication.getInstance()
                            .getCurrentUser();//获取本地保存的user
                    // Falls back to manual login when there is no cached user, its phone is null
                    // or empty, or no network is available, since the automatic login below needs
                    // all of these.
                    if (user == null || user.getPhone() == null || user.getPhone().length() <= 0 || !CommonUtil.isInternetAvailable(activity)) {//用户未保存或无网
                        intent.setClass(activity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {//直接登录
                        // params and raldenoAsyncTask are inherited from BaseActivity; the request
                        // posts the cached phone as username along with the cached password.
                        params = new HashMap<String, String>();
                        params.put("username", user.getPhone());
                        params.put("password", user.getPassword());
                        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_LOGIN.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {

                            @Override
                            public void callBackForServerSuccess(String resJson) {
                                LoginBean logBean = JsonUtility.fromJson(resJson, LoginBean.class);

                                // Only a true status counts as success; a parsed response with
                                // status false shows a toast and returns to LoginActivity.
                                if (logBean.isStatus()) {
                                    intent.setClass(mContext, HomePageActivity.class);
                                    DingdangSchoolApplication.getInstance().setUser(logBean.getInfo());//保持用户信息
                                    UserInfor userInfor = logBean.getInfo();
                                    ChatConfig chatConfig = new ChatConfig();
                                    chatConfig.setChatCount(10);
                                    chatConfig.setChatmode(true);
                                    chatConfig.setLoginJid(userInfor.getUserid());
                                    chatConfig.setLoginPwd(userInfor.getPassword());
                                    chatConfig.setNoticeringid(R.raw.noticering);
                                    chatConfig.setServerIp(userInfor.getChat_ip());
                                    // Integer.parseInt throws NumberFormatException if the chat
                                    // port in the response is not a plain decimal integer.
                                    chatConfig.setServerPort(Integer.parseInt(userInfor.getChat_port()));
                                    DingdangSchoolApplication.getInstance().setChatConfig(chatConfig);
                                    // The chat login runs asynchronously and is not waited for, so
                                    // HomePageActivity starts whether or not it later succeeds.
                                    // The Easemob id is the server user id prefixed with c_,
                                    // paired with the locally cached password.
                                    hxLogin("c_"+userInfor.getUserid(), user.getPassword());//环信的登录
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(mContext, "登陆失败，请重新登录。");
                                    intent.setClass(activity, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            // Any failed request returns to LoginActivity without a message;
                            // callBackForGetDataFailed routes here too.
                            @Override
                            public void callBackForServerFailed(String resJson) {
                                intent.setClass(activity, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void callBackForGetDataFailed(String resJson) {
                                callBackForServerFailed(resJson);
                            }
                        });


                    }
                }
            }
        });

    }

    public void startActivityGuide() {
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Logs into Easemob; on success it records the id and password in DingdangSchoolApplication,
     * loads groups and conversations, then pushes the current nickname.
     */
    private void hxLogin(final String id, final String pw) {

        EMChatManager.getInstance().login(id, pw, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                DingdangSchoolApplication.getInstance().setUserName(id);
                DingdangSchoolApplication.getInstance().setPassword(pw);
                try {
                    // If either load throws, the stack trace is printed and the nickname update is
                    // skipped, while the stored id and password stay set.
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                EMChatManager.getInstance().updateCurrentUserNick(DingdangSchoolApplication.currentUserNick.trim());
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // The callback may arrive off the main thread, so the toast is posted with
                // runOnUiThread; the library's message is appended to the Login_failed string.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

/*
 * Collects the profile part of a registration (nickname, sex, university, department and entry
 * year) and submits it together with the phone, verification code and passwords handed over by the
 * previous screen. A Baidu location client supplies the current city, which is passed to the
 * school picker; the school and department pickers report back through onActivityResult. A
 * successful register call stores the returned user and a chat configuration in the application
 * object, logs in to the Easemob chat server and opens the home page. The location client is
 * started in initData and stopped in onDestroy.
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LoginBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.homepage.activity.HomePageActivity;
import com.raldeno.dingdangschool.mychat.bean.ChatConfig;
import com.raldeno.dingdangschool.view.MBAlertDialog;
import com.raldeno.dingdangschool.view.YearPickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegisterInfoActivity extends BaseActivity {

    private int resultCode;
    private String name;
    private TextView register_ed_department, register_ed_starttime;
    private EditText register_ed_name;
    private TextView register_ed_university;
    private Button register_btn_university;
    Activity activity;
    /**
     * Request code for the school picker; onActivityResult tells the two pickers apart by the
     * result code they return, not by this value.
     */
    private static final int REQUEST_SCHOOL = 0xfffff;
    private TextView tv_man, tv_woman;
    private String registerdepart, registerschool;
    private View register_view;
    /**
     * Starts at 0, so the first tap on the sex view takes the else branch and switches to woman;
     * afterwards it alternates between 1 and 2.
     */
    private int sexToggle;
    private Button buttonBack;
    /**
     * 百度定位的变量
     */
    private LocationClient mLocationClient;
    public Local localListen;
    private LocationMode tempMode;
    private LocationClientOption option;
    /**
     * City name set by the location callback; it stays null until the first fix arrives, so a
     * school pick opened before that passes no city.
     */
    private String loc;

    private MBAlertDialog MBdialog;
    Map<String, Object> map;

    private String byear;
    private int iYear;
    private int iMonth;
    private int iDay;

    private String phone;
    private String verifyCode;
    private String password;
    private String sure_pwd;

    /**
     * -999 marks that nothing has been picked yet; the department click handler and the picker
     * results rely on this sentinel.
     */
    private int schoolid = -999;
    private int departid = -999;
    private int cityid;
    /**
     * Value sent as sex: 0 (the default, man) or 1 (woman).
     */
    private int sexselect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_register_info);
        super.onCreate(savedInstanceState);
        setCommonTitle("注册");
    }

    @Override
    protected void initView() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        register_ed_name = (EditText) findViewById(R.id.register_ed_name);
        register_ed_university = (TextView) findViewById(R.id.register_ed_university);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_woman = (TextView) findViewById(R.id.tv_woman);
        register_view = findViewById(R.id.register_view);
        register_ed_department = (TextView) findViewById(R.id.register_ed_department);
        register_ed_starttime = (TextView) findViewById(R.id.register_ed_starttime);
        register_btn_university = (Button) findViewById(R.id.register_btn_university);
    }

    @Override
    protected void initInstance() {
        tempMode = LocationMode.Hight_Accuracy;
        activity = this;
        mLocationClient = new LocationClient(getApplicationContext());
        localListen = new Local();
        option = new LocationClientOption();

    }

    /**
     * Reads the credentials put into the intent by the previous step; a missing extra leaves the
     * field null and it is sent as null in the request.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        verifyCode = intent.getStringExtra("verifyCode");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("pssword");
        sure_pwd = intent.getStringExtra("sure_pwd");

        // 注册监听
        mLocationClient.registerLocationListener(localListen);
        // 设置定位参数
        tempMode = LocationMode.Hight_Accuracy;
        // High-accuracy mode, gcj02 coordinates and address lookup; the address is needed because
        // the listener only reads the city.
        option.setLocationMode(tempMode);
        option.setCoorType("gcj02");
        // Repeat interval for location requests, in milliseconds.
        option.setScanSpan(990000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // 启动定位SDK
        mLocationClient.start();
    }

    @Override
    protected void initListener() {
        // The same task object is reused for every submit click.
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        register_btn_university.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name = register_ed_name.getText().toString().trim();
                // Fields are checked in the order nickname, university, department, entry year;
                // the first one that is empty shows its toast and nothing is sent.
                if (name == null || name.length() == 0) {
                    ToastUtil.showToast(RegisterInfoActivity.this, "请填写昵称");
                } else {
                    if (registerschool == null || registerschool.length() == 0) {
                        ToastUtil.showToast(RegisterInfoActivity.this, "请选择大学");
                    } else {
                        if (registerdepart == null || registerdepart.length() == 0) {
                            ToastUtil.showToast(RegisterInfoActivity.this, "请选择学院");
                        } else {
                            if (byear == null || byear.length() == 0) {
                                ToastUtil.showToast(RegisterInfoActivity.this, "请选择入学时间");
                            } else {
                                // Built only after all four checks pass; sex and the ids go as
                                // strings, and the department id is valid here because picking a
                                // school resets it together with registerdepart.
                                params = new HashMap<>();
                                params.put("phone", phone);
                                params.put("verifyCode", verifyCode);
                                params.put("password", password);
                                params.put("sure_pwd", sure_pwd);
                                params.put("nickname", name);
                                params.put("sex", String.valueOf(sexselect));
                                params.put("universityno", String.valueOf(schoolid));
                                params.put("departmentno", String.valueOf(departid));
                                params.put("enteryear", byear);

                                raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_REGISTER.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
                                    @Override
                                    public void callBackForServerSuccess(String info) {
                                        // The server reply is parsed into a LoginBean; a false
                                        // status shows the server's error code as a toast instead
                                        // of navigating.
                                        LoginBean logBean = JsonUtility.fromJson(info, LoginBean.class);
                                        if (logBean.isStatus()) {
                                            UserInfor user = logBean.getInfo();
                                            DingdangSchoolApplication.getInstance().setUser(user);
                                            ChatConfig chatConfig = new ChatConfig();
                                            chatConfig.setChatCount(10);
                                            chatConfig.setChatmode(true);
                                            chatConfig.setLoginJid(user.getUserid());
                                            chatConfig.setLoginPwd(user.getPassword());
                                            chatConfig.setNoticeringid(R.raw.noticering);
                                            chatConfig.setServerIp(user.getChat_ip());
                                            // Integer.parseInt throws a NumberFormatException if
                                            // the returned chat port is not numeric, which would
                                            // stop the steps below.
                                            chatConfig.setServerPort(Integer.parseInt(user.getChat_port()));
                                            DingdangSchoolApplication.getInstance().setChatConfig(chatConfig);
                                            // The chat account id is the user id with a "c_"
                                            // prefix; the login runs asynchronously, so the home
                                            // page is opened without waiting for it.
                                            hxLogin(("c_" + user.getUserid()),user.getPassword());
                                            finishActivity();
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, HomePageActivity.class);
                                            startActivity(intent);
                                            RegisterInfoActivity.this.finish();
                                        } else {
                                            ToastUtil.showToast(mContext, logBean.getError_code());
                                        }
                                    }
                                });
                            }

                        }
                    }
                }
            }
        });

        buttonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built on the first back press and reused afterwards,
                // so its listeners are attached only once.
                if (MBdialog == null) {
                    MBdialog = new MBAlertDialog(mContext);
                    MBdialog.setMBDialogTitle("提示");
                    MBdialog.setMBDialogContent("是否要退出编辑");
                    MBdialog.setBtnSure("是");
                    MBdialog.setBtnCancel("否");
                    MBdialog.getSureButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RegisterInfoActivity.this.finish();
                            MBdialog.dismiss();
                        }
                    });
                    MBdialog.getCancelButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MBdialog.cancel();
                            MBdialog.dismiss();
                        }
                    });
                }
                MBdialog.show();
            }
        });

        register_ed_university.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the located city so the school list can start from it.
                intent.putExtra("localCity", loc);

                intent.setClass(activity, SwitchSchoolActivity.class);
                startActivityForResult(intent, REQUEST_SCHOOL);
            }
        });
        register_ed_department.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A department can be chosen only after a school, since the department list is
                // requested for schoolid.
                if (schoolid != -999) {
                    Intent intent = new Intent();
                    intent.putExtra("schoolid", schoolid);

                    intent.setClass(activity, SwitchDepartmentActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.showToast(mContext, "请先选择学校");
                }
            }
        });

        register_ed_starttime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMonPicker();
            }
        });
        register_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: sexToggle 0 → tap → 1 and sexselect 1 (woman); tap → 2 and sexselect 0
                // (man); tap again → 1 and woman, because any value other than 1 falls into the
                // else branch.
                if (sexToggle == 1) {
                    sexToggle = 2;
                    sexselect = 0;
                    register_view.setBackgroundResource(R.drawable.register_img_man);
                    tv_man.setVisibility(View.VISIBLE);
                    tv_woman.setVisibility(View.INVISIBLE);
                } else {
                    sexToggle = 1;
                    sexselect = 1;
                    register_view.setBackgroundResource(R.drawable.register_img_woman);
                    tv_man.setVisibility(View.INVISIBLE);
                    tv_woman.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens a year picker preset to today's date; only the year is kept, and byear changes only
     * when the positive button is pressed.
     */
    public void showMonPicker() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        iYear = calendar.get(Calendar.YEAR);
        iMonth = calendar.get(Calendar.MONTH);
        iDay = calendar.get(Calendar.DAY_OF_MONTH);
        final YearPickerDialog dia = new YearPickerDialog(this, iYear, iMonth, iDay, new YearPickerDialog.DataYearResult() {
            @Override
            public void dataChangeCallBack(int year, int month, int day) {
                // Month and day from the picker are ignored; only the scrolled year is held here
                // until confirmation.
                iYear = year;
            }
        });
        dia.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves byear and the text unchanged even if iYear was scrolled, and
                // the next opening resets iYear to the current year.
                byear = String.valueOf(iYear);
                register_ed_starttime.setText(byear);
            }
        });
        dia.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dia.cancel();
                    }
                });
        dia.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 0 comes from the department picker and 1 from the school picker; any other
        // code, such as a picker closed without a choice, changes nothing.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    registerdepart = data.getStringExtra("depart");
                    register_ed_department.setText(registerdepart);
                    departid = data.getIntExtra("departid", -999);
                }
                break;
            case 1:
                if (data != null) {
                    registerschool = data.getStringExtra("school");
                    register_ed_university.setText(registerschool);
                    schoolid = data.getIntExtra("schoolid", -999);
                    // Picking a school clears the department picked for the old one.
                    register_ed_department.setText("");
                    registerdepart = null;
                    departid = -999;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the listener no longer writes into this activity after it is
        // destroyed.
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * 定位回调，记录当前城市，取不到时默认为济南
     */
    public class Local implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a resolved city falls back to the fixed city name instead of leaving
            // loc null.
            if (location.getCity() == null) {
                loc = "济南";
            } else {
                loc = location.getCity();
            }

        }

    }

    /**
     * Logs in to the Easemob chat server with the given account id and password; the result
     * arrives later through the callback.
     */
    private void hxLogin(String id,String pw) {
        // 调用sdk登陆方法登陆聊天服务器

        EMChatManager.getInstance().login(id,pw, new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登陆成功，保存用户名密码
                DingdangSchoolApplication.getInstance().setUserName(id);
                // The prefixed chat id and the password are stored in the application object only
                // after the chat login succeeds.
                DingdangSchoolApplication.getInstance().setPassword(pw);

                // Sets the chat nickname from the application's static currentUserNick, trimmed.
                EMChatManager.getInstance().updateCurrentUserNick(
                        DingdangSchoolApplication.currentUserNick.trim());
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                // The toast is posted to the UI thread so it can be shown whatever thread the SDK
                // uses for this callback; the message is appended to the login-failed text.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

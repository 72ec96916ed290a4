/*
 * Shows the parcel booking form, checks what the user typed and posts it as a new order.
 * onCreateView inflates the layout, and initView then looks up every field from that view, so
 * onCreateView must run first. A seek bar sets the fee. The order button checks the fields in a
 * fixed order, disables itself and posts the form with the current user id and token. Each
 * callback re-enables the button. On success it tells the host ExpressActivity through
 * checkSend(true) and resets the form. The host must be passed in through setContextActivity
 * before the cost link is tapped or an order succeeds, since both use it.
 */
package com.raldeno.dingdangschool.express.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.common.util.Utility;
import com.raldeno.dingdangschool.express.activity.ExpressActivity;
import com.raldeno.dingdangschool.personal.activity.StaticWebPageActivity;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.HashMap;

/**
 * 文件描述：预约Fragment
 * 包含：预约内容
 */
public class AdvanceFragment extends BaseVFragment{
    Activity activity;
    /**
     * Holds the host only after setContextActivity has been called; the cost link and the success
     * callback both use it.
     */
    private ExpressActivity eActivity;
    private View convertView;
    /**
     * True when at least one of start, stop, name or phone held text at the last tap of the order
     * button; the remark is not counted. getIsEdit reads it.
     */
    private boolean isEdit;
    private UserInfor user;
    private String token;
    /**
     * Fee in whole yuan sent with the order. It starts at 2 and is rebuilt from the seek bar as
     * progress / 10 + 2.
     */
    private int money;
    private TextView vCoast;
    private EditText express_ed_start;
    private EditText express_ed_stop;
    private EditText express_ed_name;
    private EditText express_ed_phone;
    private EditText express_ed_remark;
    private Button express_btn_advance;
    private TextView express_ed_money;
    private SeekBar money_line;
    private Button btnBack;
    private SendFragment sendFragment;
    private MBAlertDialog mDialog;

    public AdvanceFragment(BaseFragmentActivity contextActivity, Boolean isFullScreen) {
        super(contextActivity, isFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the returned view is kept
        // because initView finds all its widgets inside it.
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_express_main, container, false);
        return convertView;
    }

    @Override
    protected void initView() {
        express_ed_start = (EditText) convertView.findViewById(R.id.express_ed_start);
        express_ed_stop = (EditText) convertView.findViewById(R.id.express_ed_stop);
        express_ed_name = (EditText) convertView.findViewById(R.id.express_ed_name);
        express_ed_phone = (EditText) convertView.findViewById(R.id.express_ed_phone);
        express_ed_remark = (EditText) convertView.findViewById(R.id.express_ed_remark);
        express_ed_money = (TextView) convertView.findViewById(R.id.express_ed_money);
        money_line = (SeekBar) convertView.findViewById(R.id.money_line);
        express_btn_advance = (Button) convertView.findViewById(R.id.express_btn_advance);
        vCoast = (TextView) convertView.findViewById(R.id.vCoast);
        // Length caps passed to Utility.setInputCount: 30 for each address, 10 for the name and
        // 100 for the remark; the phone field gets none and is checked by a pattern on submit.
        Utility.setInputCount(express_ed_start, 30);
        Utility.setInputCount(express_ed_stop, 30);
        Utility.setInputCount(express_ed_name, 10);
        Utility.setInputCount(express_ed_remark, 100);
    }

    @Override
    protected void initInstance() {
        user = new UserInfor();
        activity = getActivity();
        mDialog = new MBAlertDialog(activity);
        isEdit = false;
        // Matches both the fee the seek bar formula gives at progress 0 and the text written back
        // after a successful order.
        money = 2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void setListener() {

        vCoast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The intent is built with eActivity as its context, not activity, so it depends
                // on setContextActivity having been called; it passes staticWeb = 0.
                intent.setClass(eActivity, StaticWebPageActivity.class);
                intent.putExtra("staticWeb", 0);
                startActivity(intent);
            }
        });

        express_btn_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String start = express_ed_start.getText().toString().trim();
                final String stop = express_ed_stop.getText().toString().trim();
                final String name = express_ed_name.getText().toString().trim();
                final String phone = express_ed_phone.getText().toString().trim();
                // isEdit is worked out before validation, so a tap that fails a check still
                // records whether the form held anything.
                if (start.length()<=0&&stop.length()<=0&&name.length()<=0&&phone.length()<=0){
                    isEdit = false;
                }else {
                    isEdit = true;
                }
                // The checks run in order and only the first failure is shown; for example, an
                // empty start with an empty name only reports the missing start, and no request is
                // sent.
                if (start.length() <= 0) {
                    ToastUtil.showToast(activity, "不写地址你让我去哪儿找你去？");
                } else if (stop.length() <= 0) {
                    ToastUtil.showToast(activity, "送哪儿？写详细点");
                } else if (name.length() <= 0) {
                    ToastUtil.showToast(activity, "收货人写清楚");
                } else if (!phone.matches("^[1][3-8]\\d{9}")) {
                    ToastUtil.showToast(activity, "手机号呢？别逗我");
                } else {
                    // Disabling the button stops a second tap from posting the same order while
                    // the first request is pending; every callback below turns it back on.
                    express_btn_advance.setEnabled(false);
                    params = new HashMap<String, String>();
                    // The user and token are read from the application at submit time, replacing
                    // the empty UserInfor made in initInstance.
                    user = DingdangSchoolApplication.getInstance().getCurrentUser();
                    token = DingdangSchoolApplication.getInstance().getTokens();
                    params.put("userid", user.getUserid());
                    params.put("verification", token);
                    params.put("fromads", start);
                    params.put("toads", stop);
                    params.put("uname", name);
                    params.put("uphone", phone);
                    params.put("remark", express_ed_remark.getText().toString().trim());
                    // The fee goes out as a decimal string; for example, a fee of 5 is sent as
                    // "5".
                    params.put("money", money+"");
                    raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_RELEASE_ORDER.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
                        @Override
                        public void callBackForServerSuccess(String result) {
                            BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
                            // Only a true status counts as success; otherwise the server's
                            // error_code is shown and the typed form is kept for another try.
                            if (bBean.isStatus()) {
                                eActivity.checkSend(true);
                                ToastUtil.showToast(activity, "已成功预约");
                                express_ed_start.setText("");
                                express_ed_stop.setText("");
                                express_ed_name.setText("");
                                express_ed_phone.setText("");
                                express_ed_remark.setText("");
                                express_ed_money.setText("金额：2元");
                                // setProgress(0) fires onProgressChanged when the bar was
                                // elsewhere, which sets money back to 2; if it was already 0,
                                // money is already 2.
                                money_line.setProgress(0);
                                express_ed_start.requestFocus();
                                express_btn_advance.setEnabled(true);
                            } else {
                                express_btn_advance.setEnabled(true);
                                ToastUtil.showToast(activity, bBean.getError_code());
                            }
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                            express_btn_advance.setEnabled(true);
                            // The button is re-enabled before the base handler runs, so the user
                            // can resend after a server error.
                            super.callBackForServerFailed(result);
                        }

                        @Override
                        public void callBackForGetDataFailed(String result) {
                            express_btn_advance.setEnabled(true);
                            super.callBackForGetDataFailed(result);
                        }
                    });
                }
            }
        });
        money_line.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // Integer division makes 10 steps of progress worth one yuan: progress 0 to 9
                // gives 2, and 37 gives 37 / 10 + 2 = 5.
                money = money_line.getProgress() / 10 + 2;
                express_ed_money.setText(new StringBuffer("金额：").append(String.valueOf(money)).append("元"));
            }
        });

    }

    public void setContextActivity(ExpressActivity expressActivity) {
        this.eActivity = expressActivity;
    }

    /**
     * False until the order button has been tapped once.
     */
    public boolean getIsEdit() {
        return isEdit;
    }
}

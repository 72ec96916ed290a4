/*
 * Builds a top-anchored account menu dialog for the current user, fills its header from the user
 * record and routes taps on its menu rows to other activities. The constructor sizes the window,
 * binds the views and fills the header through setDialogView. It then arms seven per-row
 * navigation flags and starts an unread-message request whose callback may reveal the message
 * badge. onClick checks those flags, which the init...False methods clear, and ends every tap by
 * asking PersonalDialogControll to dismiss the dialog it holds. The application's current user
 * must already be set, because the constructor keeps that object and both setDialogView and
 * getUserMessageData read it.
 */
package com.raldeno.dingdangschool.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.androidframework.view.CircleImageView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.MessageInfoBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.activity.ExpressPersonActivity;
import com.raldeno.dingdangschool.express.activity.JoinExpressActivity;
import com.raldeno.dingdangschool.homepage.activity.CollectionActivity;
import com.raldeno.dingdangschool.homepage.activity.HomePageActivity;
import com.raldeno.dingdangschool.personal.activity.PersonalMessageActivity;
import com.raldeno.dingdangschool.personal.activity.PersonalMineActivity;
import com.raldeno.dingdangschool.personal.activity.PersonalSetActivity;

import java.util.HashMap;

public class HomePageDialog extends Dialog implements View.OnClickListener
{
    private LinearLayout linAccount;
    private Context context;

    private LinearLayout linTitle;
    private CircleImageView imagePerson;
    private ImageView imageSex;
    private TextView vName;
    private TextView vSean;
    private TextView vMessageCount;

    private LinearLayout vHomepage;
    private LinearLayout vMessage;
    private LinearLayout vExpress;
    private LinearLayout vShare;
    private LinearLayout vGroup;
    private LinearLayout vSetting;
    private LinearLayout vCollection;

    private Bitmap bit;
    private UserInfor user;
    
    /**
     * One flag per menu row, indexed as 0 home page, 1 messages, 2 express, 3 share, 4 group, 5
     * collection and 6 settings; a false entry makes a tap on that row skip starting its activity.
     */
    private boolean[] clickIntent;

    public HomePageDialog(Context context)
    {
        // Uses the device default theme without an action bar, and gives the window a transparent
        // background so only the layout's own drawing shows.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_account);
        this.setCanceledOnTouchOutside(true);

        this.setCancelable(true);
        this.context = context;

        // The user is read once here, so later changes to the current user only reach the header
        // when setDialogView is called again, as PersonalDialogControll.setDialogView does.
        user = DingdangSchoolApplication.getInstance().getCurrentUser();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        linAccount = (LinearLayout) findViewById(R.id.linAccount);
        ViewGroup.LayoutParams params = linAccount.getLayoutParams();
        Window window = getWindow();
        window.setWindowAnimations(R.style.HomePageDialog);
        window.setGravity(android.view.Gravity.TOP);
        // The panel takes 85% of the display height and its full width, so a 1080 by 1920 display
        // gives 1080 by 1632 pixels; the existing params object is changed in place.
        params.height = (int) (height * 0.85);
        params.width = width;

        linTitle = (LinearLayout) findViewById(R.id.linTitle);
        imagePerson = (CircleImageView) findViewById(R.id.imagePerson);
        imageSex = (ImageView) findViewById(R.id.imageSex);
        vName = (TextView) findViewById(R.id.vName);
        vSean = (TextView) findViewById(R.id.vSean);
        vMessageCount = (TextView) findViewById(R.id.vMessageCount);

        vHomepage = (LinearLayout) findViewById(R.id.vHomepage);
        vMessage = (LinearLayout) findViewById(R.id.vMessage);
        vExpress = (LinearLayout) findViewById(R.id.vExpress);
        vShare = (LinearLayout) findViewById(R.id.vShare);
        vGroup = (LinearLayout) findViewById(R.id.vGroup);
        vSetting = (LinearLayout) findViewById(R.id.vSetting);
        vCollection = (LinearLayout) findViewById(R.id.vCollection);

        setDialogView();

        // All seven flags start true, so every row navigates until one of the init...False methods
        // clears its flag.
        clickIntent = new boolean[7];
        for (int i = 0; i < 7; i++)
        {
            clickIntent[i] = true;
        }
        // vName gets no listener, so taps on the name do nothing. linTitle has a listener but no
        // case of its own, so a tap on it only reaches the dismissal after the switch.
        linTitle.setOnClickListener(this);
        imagePerson.setOnClickListener(this);
        vSean.setOnClickListener(this);
        vHomepage.setOnClickListener(this);
        vMessage.setOnClickListener(this);
        vExpress.setOnClickListener(this);
        vShare.setOnClickListener(this);
        vGroup.setOnClickListener(this);
        vCollection.setOnClickListener(this);
        vSetting.setOnClickListener(this);
        // The unread count is fetched on every construction, and PersonalDialogControll builds a
        // new dialog each time it reopens one, so each opening asks the server again.
        getUserMessageData();
    }

    @Override
    public void onClick(View v)
    {
        // One intent is reused across cases. Each case sets its target class and
        // FLAG_ACTIVITY_CLEAR_TOP, so an instance of the target already in the task is brought
        // forward and the activities above it are closed.
        Intent intent = new Intent();
        switch (v.getId())
        {
        // The avatar and vSean open the same profile screen without checking any flag.
        case R.id.imagePerson:
            intent.setClass(context, PersonalMineActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            break;
        case R.id.vSean:
            intent.setClass(context, PersonalMineActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            break;
        // Messages and share also call dismiss on this dialog before the shared controller
        // dismissal below, whether or not their flag allowed navigation.
        case R.id.vMessage:
            if (clickIntent[1])
            {
                intent.setClass(context, PersonalMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            this.dismiss();
            break;
        case R.id.vHomepage:
            if (clickIntent[0])
            {
                intent.setClass(context, HomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            break;
        case R.id.vCollection:
            if (clickIntent[5])
            {
                intent.setClass(context, CollectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            break;
        case R.id.vExpress:
            if (clickIntent[2])
            {
                // The current user's isposter value picks the outcome: "2" only shows a toast and
                // starts nothing, "0" opens JoinExpressActivity, and any other value, null
                // included, opens ExpressPersonActivity.
                if("2".equals(DingdangSchoolApplication.getInstance().getCurrentUser().getIsposter())){
                    ToastUtil.showToast(context, "您的身份信息正在认证中");
                }else if("0".equals(DingdangSchoolApplication.getInstance().getCurrentUser().getIsposter())){
                    intent.setClass(context, JoinExpressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else{
                    intent.setClass(context, ExpressPersonActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
             
            }
            break;
        case R.id.vShare:
            if (clickIntent[3])
            {
                // Share and group both open HomePageActivity, the same target as the home page
                // row.
                intent.setClass(context, HomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            this.dismiss();
            break;
        case R.id.vGroup:
            if (clickIntent[4])
            {
                intent.setClass(context, HomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            break;
        case R.id.vSetting:
            if (clickIntent[6])
            {
                intent.setClass(context, PersonalSetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            break;

        default:
            break;
        }
        // Runs after every case, default included, so any tap closes the dialog held by
        // PersonalDialogControll and clears its reference, even when a false flag blocked
        // navigation.
        PersonalDialogControll.dissmissHomeDialog();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

/**
 * Each of these six methods clears one flag, following the index table on clickIntent.
 */
public void initHomePageFase()
{
    clickIntent[0]=false;
}

public void initMessageFalse()
{
    clickIntent[1]=false;
}

public void initExpressFalse()
{
    clickIntent[2]=false;
}

public void initShareFalse()
{
    clickIntent[3]=false;
}

public void initGroupFalse()
{
    clickIntent[4]=false;
}

public void initCollectionFalse()
{
    clickIntent[5]=false;
}

/**
 * Posts the user id and the application's token to the message-count endpoint. This dialog reacts
 * only through callBackForServerSuccess.
 */
public void getUserMessageData()
{
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("userid", user.getUserid());
    map.put("verification", DingdangSchoolApplication.getInstance().getTokens());
    RaldenoAsyncTask http = new RaldenoAsyncTask(context);
    http.excutePosetRequest(ServerUrlConstant.MSG_MESSAGECOUNT.getMethod(), map, true, new RaldenoAsyncTask.ResultHandler()
    {
        @Override
        public void callBackForServerSuccess(String result)
        {
            MessageInfoBean mib = JsonUtility.fromJson(result, MessageInfoBean.class);
            // With a true status, the badge becomes visible only for a positive count: "3" shows
            // it, while "0" leaves it as the layout set it, and nothing here hides it again. The
            // count must be an integer string, because parseInt throws NumberFormatException
            // otherwise. A false status shows the error code as a toast.
            if (mib.isStatus())
            {
                if (Integer.parseInt(mib.getInfo().getUnreadcnt()) > 0)
                {
                    vMessageCount.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ToastUtil.showToast(context, mib.getError_code());
            }
        }
    });

}

/**
 * Refreshes the header from the user field. It loads the avatar through ImageUtility, shows the
 * nickname or a placeholder text when the nickname is null, and picks the sex icon. Called by the
 * constructor and by PersonalDialogControll.setDialogView for a held dialog.
 */
public void setDialogView()
{
    ImageUtility iu = new ImageUtility(context);
    iu.showImage(user.getHeadimg(), imagePerson);
    if (user.getNickname() != null)
    {
        vName.setText(user.getNickname());
    }
    else
    {
        vName.setText("您还没设置昵称");
    }
    // Only the second sex value selects personal_women; the first value, any other value and null
    // all get personal_man.
    if ("男".equals(user.getSex()))
    {
        imageSex.setImageDrawable(context.getResources().getDrawable(R.drawable.personal_man));
    }
    else if ("女".equals(user.getSex()))
    {
        imageSex.setImageDrawable(context.getResources().getDrawable(R.drawable.personal_women));
    }
    else
    {
        imageSex.setImageDrawable(context.getResources().getDrawable(R.drawable.personal_man));
    }
}

}

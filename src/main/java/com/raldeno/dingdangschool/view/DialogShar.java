/*
 * Shows a bottom-anchored share dialog with four image buttons. Tapping one builds a OnekeyShare
 * request for a single platform from stored data, shows it over the stored activity, and closes
 * the dialog. onClick reads the activity and strings saved by setShareDialogData, so that call has
 * to come before any tap; until then they are null.
 */
package com.raldeno.dingdangschool.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldeno.dingdangschool.R;

public class DialogShar extends Dialog implements android.view.View.OnClickListener{
	private LinearLayout linAll;
	private ImageView btnQQ,btnQQZeon,btnWx,btnWXP;
	private String title,content,imagePath,urlPath;
	private Activity activity;
	private Context context;

	public DialogShar(Context context) {
		// Uses a dialog theme without an action bar, then makes the window background transparent
		// so only the layout's own drawing shows.
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_share);

		// Both a touch outside the panel and the back key close the dialog.
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();

		linAll=(LinearLayout)findViewById(R.id.linAll);

		// Changes the existing layout params object in place, so the panel spans the full display
		// width when it is first laid out.
		ViewGroup.LayoutParams params = linAll.getLayoutParams();
		Window window = getWindow();
		window.setWindowAnimations(R.style.HomePageDialog);
		// Anchors the window to the screen bottom, and the HomePageDialog style animates it in and
		// out.
		window.setGravity(Gravity.BOTTOM);
		params.width=width;

		btnQQ=(ImageView)findViewById(R.id.btnQQ);
		btnQQZeon=(ImageView)findViewById(R.id.btnQQZeon);
		btnWx=(ImageView)findViewById(R.id.btnWX);
		btnWXP=(ImageView)findViewById(R.id.btnWXP);

		// All four buttons share this dialog as their listener; onClick tells them apart by view
		// id.
		btnQQ.setOnClickListener(this);
		btnQQZeon.setOnClickListener(this);
		btnWx.setOnClickListener(this);
		btnWXP.setOnClickListener(this);
	}
	/**
	 * 接受分享的内容
	 * @param activity
	 * @param title
	 * @param content
	 * @param imagePath
	 * @param urlPath
	 */
	public void setShareDialogData(final Activity activity,String title,String content,String imagePath,String urlPath){
		// Only stores the values; nothing is sent until a button is tapped. The title argument is
		// kept, but onClick always uses a fixed title string.
		this.title=title;
		this.content=content;
		this.imagePath=imagePath;
		this.urlPath=urlPath;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A fresh request is built for each tap, so settings from one platform never carry over to
		// the next.
		OnekeyShare oks=new OnekeyShare();
		switch (v.getId()) {
		case R.id.btnQQ:
			//分享到QQ
			oks.setPlatform("QQ");
			oks.setTitle("小叮当校园新闻");
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			break;
		case R.id.btnQQZeon:
			//分享到QQ空间
			oks.setPlatform("QZone");
			oks.setTitle("小叮当校园新闻");
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setSite("小叮当校园新闻");
			oks.setSiteUrl(urlPath);
			break;
		case R.id.btnWX:
			//分享到微信
			oks.setPlatform("Wechat");
			oks.setTitle("小叮当校园新闻");
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			// The WeChat branches also set the plain URL, which links the shared card to the news
			// page.
			oks.setUrl(urlPath);
			break;
		case R.id.btnWXP:
			//分享到微信朋友圈
			oks.setPlatform("WechatMoments");
			oks.setTitle("小叮当校园新闻");
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			oks.setUrl(urlPath);
			break;

		default:
			break;
		}
		// The share UI is shown first; then this dialog closes so it does not stay behind the
		// platform screen.
		oks.show(activity);
		dismiss();
	}
}

/*
 * Displays one news item in a WebView with like, dislike and share buttons, using an item from a
 * list shared through static IntentDefine fields. initInstance picks the item by the intent's
 * position and loads either an internal check URL or the item's own link. It also sets the vote
 * buttons from the item's isopt value, and initData shows the counts. A vote click posts through
 * getHttpWork. On success it updates the counts, the button states and the shared list item, and
 * tells the list adapter, if any, to refresh.
 */
package com.raldeno.dingdangschool.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldeno.androidframework.view.WaitingDialogControll;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.NewsDetail;
import com.raldeno.dingdangschool.beans.Newsquery;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.SMWebViewClient;
import com.raldeno.dingdangschool.common.util.WebViewCallBack;
import com.raldeno.dingdangschool.news.adapter.ItemNewsAdapter;
import com.raldeno.dingdangschool.view.DialogShar;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity {

	private WebView mWebView;
	private NewsDetail newsDeatil;
	private LinearLayout linGood;
	private LinearLayout linBad;
	private LinearLayout linShare;
	private TextView vGood;
	private TextView vBad;
	/**
	 * Local copies of the like and dislike counts, parsed from the item's string fields and raised
	 * by one after a successful vote.
	 */
	private int goodcnt;
	private int badcnt;
	private UserInfor user;
	/**
	 * Index into listNewsquery taken from the intent extra, 0 when absent.
	 */
	private int position;
	private int state;
	private ArrayList<Newsquery> listNewsquery;
	private ItemNewsAdapter itemAdatper;
	private ImageView btnQQ;
	private ImageView btnZeon;
	private ImageView btnWX;
	private LinearLayout sharBtns;
	private ImageView btnWXP;
	/**
	 * URL loaded in the WebView and also passed to the share dialog as the link.
	 */
	private String urlString;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_newsdetail);
		super.onCreate(savedInstanceState);
		setCommonTitle("新闻详情");
		
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APPKEY");
	}
	

	@Override
	protected void initView() {
		
		sharDialog = new DialogShar(this);
		mWebView = (WebView) findViewById(R.id.webv_news);

		// The plain WebViewClient keeps link navigation inside this WebView; initInstance replaces
		// it with an SMWebViewClient.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);// 设置可以缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setWebViewClient(new WebViewClient());

		linGood = (LinearLayout) findViewById(R.id.linGood);
		linBad = (LinearLayout) findViewById(R.id.linBad);
		linShare = (LinearLayout) findViewById(R.id.linShare);

		vGood = (TextView) findViewById(R.id.vGood);
		vBad = (TextView) findViewById(R.id.vBad);

		btnQQ = (ImageView) findViewById(R.id.btnQQ);
		btnZeon = (ImageView) findViewById(R.id.btnQQZeon);
		btnWX = (ImageView) findViewById(R.id.btnWX);
		sharBtns= (LinearLayout) findViewById(R.id.sharBtns);
		btnWXP =(ImageView)findViewById(R.id.btnWXP);
		
		setOtherButtonClick();

	}

	@Override
	protected void initInstance() {
		//url的点击设置
		webClient = new SMWebViewClient(new WebViewCallBack() {
			@Override
			public void loadStart() {
				WaitingDialogControll.showWaitingDialog(mContext);
			}
			@Override
			public void loadFinish() {
				WaitingDialogControll.dismissWaitingDialog();
			}
		});
		mWebView.setWebViewClient(webClient);
		
		user = DingdangSchoolApplication.getInstance().getCurrentUser();

		position = getIntent().getIntExtra("position", 0);
		// Both come from static fields of IntentDefine, so they must be filled before this screen
		// opens, and the list must hold an item at position or get throws.
		itemAdatper = IntentDefine.itemAdapter;
		listNewsquery = IntentDefine.listNewsquery;
		
		// 判断是否有内部链接
		if ("1".equals(listNewsquery.get(position).getLinktype())) {
			urlString=ServerUrlConstant.NEWS_NEWSCHECK.getMethod() + "?newsid="
					+ listNewsquery.get(position).getNewsid() ;
		} else {
			urlString=listNewsquery.get(position).getLinkurl();
		}
		mWebView.loadUrl(urlString);
		//按钮状态判断
		state = Integer.parseInt(listNewsquery.get(position).getIsopt());
		switch (state) {
		case 1:// 赞
			linGood.setSelected(true);
			linBad.setEnabled(false);
			linGood.setEnabled(false);
			break;
		case 2:// 踩
			linBad.setSelected(true);
			linBad.setEnabled(false);
			linGood.setEnabled(false);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void initData() {
		// Counts are stored as strings on the item; parseInt throws on a non-numeric value.
		goodcnt = Integer.parseInt(listNewsquery.get(position).getYescnt());
		badcnt = Integer.parseInt(listNewsquery.get(position).getNocnt());
		vGood.setText("赞：" + goodcnt);
		vBad.setText("踩：" + badcnt);
	}

	@Override
	protected void initListener() {
		mWebView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the page only hides the share buttons; it never shows them.
				if(sharBtns.getVisibility()==View.VISIBLE){
					sharBtns.setVisibility(View.GONE);
				}
			}
		});
		linGood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends opttype "1" for a like; the dislike listener below sends "2".
				getHttpWork(user.getUserid(),
						DingdangSchoolApplication.getInstance().getTokens(), String.valueOf(listNewsquery.get(position).getNewsid()), "1");
			}
		});
		linBad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHttpWork(user.getUserid(),
						DingdangSchoolApplication.getInstance().getTokens(), String.valueOf(listNewsquery.get(position).getNewsid()), "2");
			}
		});
		
		//分享
		linShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Newsquery bean = listNewsquery.get(position);
				// The share dialog gets the item's title, a fixed description, its image and the
				// same URL shown in the WebView.
				sharDialog.setShareDialogData(NewsDetailActivity.this, bean.getTitle(), "新闻详情分享", bean.getImg(), urlString);
				sharDialog.show();
			}
		});
		
	}
	
	/**
	 * 赞或踩
	 */
	public void getHttpWork(String userid, String verification, String nid,final String opttype) {

		// Posts userid, token, news id (under the key newid) and opttype; opttype is final so the
		// callback can read it.
		params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("verification", verification);
		params.put("newid", nid);
		params.put("opttype",opttype);
		
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.NEWS_NEWSOPTNEW.getMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// Only the success callback is handled, and the vote type picks which counter to
				// raise. Example: with goodcnt 5, a like shows "赞：6", stores yescnt "6" and isopt
				// "1" on the shared item, and disables both buttons.
				switch (Integer.parseInt(opttype)) {
				case 1:// 赞
					goodcnt += 1;
					vGood.setText("赞：" + goodcnt);
					linGood.setSelected(true);
					linBad.setEnabled(false);
					linGood.setEnabled(false);
					// Writing back to the shared list item lets the list screen, and any later
					// detail screen built from the same list, see this vote.
					listNewsquery.get(position).setYescnt(String.valueOf(goodcnt));
					listNewsquery.get(position).setIsopt("1");
					break;
				case 2:// 踩
					badcnt += 1;
					vBad.setText("踩：" + badcnt);
					linBad.setSelected(true);
					linBad.setEnabled(false);
					linGood.setEnabled(false);
					listNewsquery.get(position).setNocnt(String.valueOf(badcnt));
					listNewsquery.get(position).setIsopt("2");
					break;

				default:
					break;
				}
				// The adapter taken from IntentDefine may be null, so the refresh runs only when
				// it is present.
				if(itemAdatper!=null){
					itemAdatper.notifyDataSetChanged();
				}
			}
		});
	}
 
	/**
	 * Created in initInstance; the share dialog is created in initView and reused by every share
	 * click.
	 */
	private SMWebViewClient webClient;
	private DialogShar sharDialog;
	//QQ 
	private void showQQShare(String title,String content,String imagePath,String urlPath) {
	     OnekeyShare oks = new OnekeyShare();
	     oks.setPlatform("QQ");
	     oks.setTitle("小叮当校园新闻");
	     oks.setTitleUrl("小叮当校园新闻");
	     oks.setText("（小叮当校园新闻：）"+urlPath);
	     oks.setImageUrl(imagePath);
	     oks.setImagePath("（小叮当校园新闻：）"+urlPath);
	     oks.show(mContext);
	     return;
	}
	//QQ空间
	private void showQQZoneShare(String title,String content,String imagePath,String urlPath) {
	     OnekeyShare oks = new OnekeyShare();
	     oks.setPlatform("QZone");
	     oks.setTitle("（小叮当校园新闻：）" +urlPath);
	     oks.setTitleUrl(urlPath);

	     oks.setText(content);
	     oks.setSite("（小叮当校园新闻：）" +urlPath);
	     oks.setSiteUrl("（小叮当校园新闻：）" +urlPath);

	     oks.show(this);
	     return;
	}
	//WX
	private void showWxShare(String title,String content,String imagePath,String urlPath) {
		 OnekeyShare oks = new OnekeyShare();
		 oks.setPlatform("Wechat");
	     oks.setText(content+"（小叮当校园新闻：）" +urlPath);
	     oks.setUrl(urlPath);
	     oks.show(this);
		 return;
	}
	//WXP
	private void showWxPShare(String title,String content,String imagePath,String urlPath) {
		 OnekeyShare oks = new OnekeyShare();

	     oks.setPlatform("WechatMoments");
	     oks.setText(content+"（小叮当校园新闻：）" +urlPath);
	     oks.setImagePath(urlPath);
	     oks.setUrl(urlPath);

	     // 启动分享GUI
	     oks.show(this);
		 return;
	}

}

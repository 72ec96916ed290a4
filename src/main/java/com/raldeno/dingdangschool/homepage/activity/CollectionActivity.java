/*
 * Shows the home-page collection menu with four rows for news, commodities, shops and second-hand
 * items; only a tap on the news row starts another screen, opening NewsActivity with the
 * news-collection title extra.
 */
package com.raldeno.dingdangschool.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.news.activity.NewsActivity;

/**
 * 首页收藏
 * 
 */
public class CollectionActivity extends BaseActivity {

	/**
	 * Set to this in initInstance and used as the Context for the intent in the news click
	 * handler, where a bare this would refer to the anonymous listener.
	 */
	private Activity activity;
	// 新闻收藏布局
	private RelativeLayout relNews;
	// 商品收藏布局
	private RelativeLayout relCommodity;
	// 店铺收藏布局
	private RelativeLayout relShops;
	//二手布局
	private RelativeLayout relSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate so that the views initView looks up with
		// findViewById already exist.
		setContentView(R.layout.activity_collection);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		relNews = (RelativeLayout) findViewById(R.id.relNews);
		relCommodity = (RelativeLayout) findViewById(R.id.relCommodity);
		relShops = (RelativeLayout) findViewById(R.id.relShops);
		relSecond = (RelativeLayout) findViewById(R.id.relSecond);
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
		// One Intent is built when the listeners are attached and reused by the news listener;
		// each tap puts the same extra and class on it again, so repeated taps start identical
		// requests.
		final Intent intent = new Intent();
		relNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra(PublicDefine.NEWS_TITLE, PublicDefine.NEWS_COLLECTION);
				intent.setClass(activity, NewsActivity.class);
				startActivity(intent);
			}
		});

		relCommodity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		relShops.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		relSecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}

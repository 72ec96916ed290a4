/*
 * Sets the test layout and, when initInstance runs, loads one fixed web address into its WebView,
 * which initView must have found first; the data and listener hooks do nothing.
 */
package com.raldeno.dingdangschool.test;

import android.os.Bundle;
import android.webkit.WebView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;

public class TestActivity extends BaseActivity {
    private WebView web;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.test);
        super.onCreate(savedInstanceState);
    }

    protected void initView() {
        this.web = (WebView) findViewById(R.id.webView);
    }

    protected void initInstance() {
        this.web.loadUrl("http://news.china.com/international/1000/20150906/20331724.html");
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}

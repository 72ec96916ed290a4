/*
 * Shows one notification passed in as a Serializable MessageNoti under the "messageitem" extra.
 * Its key description becomes the title, and its registration date and content fill the two text
 * views. initInstance reads the extra before initData uses it.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.MessageNoti;
import com.raldeno.dingdangschool.common.base.BaseActivity;

/**
 *
 * (消息详情)
 */
public class PersonalMessageSourceActivity extends BaseActivity {
    private TextView vTime, vContent;
    private MessageNoti item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_message_source);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vTime = (TextView) findViewById(R.id.vTime);
        vContent = (TextView) findViewById(R.id.vContent);
    }

    @Override
    protected void initInstance() {
        // The caller must put a MessageNoti under "messageitem"; initData dereferences item with
        // no null check.
        item = (MessageNoti) this.getIntent().getSerializableExtra("messageitem");
    }

    @Override
    protected void initData() {
        // 标题
        setCommonTitle(item.getKeydesc());
        // 日期
        vTime.setText(item.getRegdate());
        // 详情
        vContent.setText(item.getContent());
    }

    @Override
    protected void initListener() {

    }
}

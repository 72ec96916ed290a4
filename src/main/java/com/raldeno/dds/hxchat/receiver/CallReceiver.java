/*
 * Ignores incoming-call broadcasts while the chat SDK helper reports no logged-in user; otherwise
 * it reads the call extras and writes a debug log line.
 */
package com.raldeno.dds.hxchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.raldeno.dds.hxchat.controller.DemoHXSDKHelper;

/**
 * 电话接收器 
 *
 */
public class CallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
	    if (!DemoHXSDKHelper.getInstance().isLogined())
	        return;

	    intent.getStringExtra("from");
	    String type = intent.getStringExtra("type");
	    "video".equals(type);
	    EMLog.d("CallReceiver", "app received a incoming call");
		
	}

}

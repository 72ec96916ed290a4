/*
 * Routes broadcasts by action. The push-info action passes the "mykey" extra to the activity given
 * to the constructor, and the pass-through action passes the "jsonresult" extra to the
 * BroadCallBack, so both must be supplied when the receiver is built.
 */
package com.raldeno.dingdangschool.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldeno.dingdangschool.common.define.MaxBoxBroadcastAction;
import com.raldeno.dingdangschool.homepage.activity.HomePageActivity;

public class SavePushInfoBroadcast extends BroadcastReceiver {
	private final String ExpressActivityString = "com.raldeno.dingdangschool.express.activity.ExpressPersonActivity";

	private Context mContex;
	private BroadCallBack callback;

	public SavePushInfoBroadcast(Context mContext, BroadCallBack callback) {
		mContex = mContext;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MaxBoxBroadcastAction.SAVEPUSHINFOBROADCAST.equals(intent.getAction())) {
			// The stored context is cast to HomePageActivity, so this action needs the receiver
			// built with that activity; any other context throws ClassCastException here.
			String key = intent.getStringExtra("mykey");
			((HomePageActivity) mContex).doBroadcast(key);
		}
		if (MaxBoxBroadcastAction.SAVEPASSTHROUGHMESSAGE.equals(intent.getAction())) {
			String gsonResult = intent.getStringExtra("jsonresult");
			callback.callbackExpress(gsonResult);
		}
		if (MaxBoxBroadcastAction.SAVEPUSHBIND.equals(intent.getAction())) {
		}
	}

	public abstract static class BroadCallBack {
		public abstract void callbackExpress(String gsonResult);

	}
}

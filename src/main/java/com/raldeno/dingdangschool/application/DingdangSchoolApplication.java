/*
 * Application singleton that sets up the chat SDK helper at start and keeps the signed-in user and
 * chat settings in memory, mirrored into two preference files. Setters write each field to
 * preferences through the static PreferencesUtil. Getters rebuild the object from those files when
 * nothing is cached. Before each access the code calls setActivity and setFileName again, because
 * user and chat data live in different files. It also tracks activities in a list so they can all
 * be finished at once. Chat account name, password and logout are passed straight to the shared
 * helper.
 */
package com.raldeno.dingdangschool.application;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.raldeno.androidframework.RaldenoApplication;
import com.raldeno.dds.hxchat.controller.DemoHXSDKHelper;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.PreferencesUtil;
import com.raldeno.dingdangschool.market.activity.MarketActivity;
import com.raldeno.dingdangschool.mychat.bean.ChatConfig;

import java.util.LinkedList;
import java.util.List;

public class DingdangSchoolApplication extends RaldenoApplication {

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static DingdangSchoolApplication application;
	public static Context context;
	public static String currentUserNick = "";
	private UserInfor user;
	private ChatConfig chatConfig;
	private String tokens;
	private String USER_PREFERENCE = "UserInfor";
	private String CHAT_PREFERENCE = "ChatInfor";
	private static ImageUtility imageUtility = null;
	public List<Activity> mActivityList = new LinkedList<Activity>();
	
	/**
	 * Created when the class loads and initialised in onCreate; every chat account getter and
	 * setter below delegates to it.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static DingdangSchoolApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		// Assigned before anything else, so getInstance is non-null from this point on.
		application = this;
		super.onCreate();
		context = this;
		// 以下是初始化环信sdk的代码
		hxSDKHelper.onInit(context);

	}

	/**
	 * Lazily created once with the first caller's context; later context arguments are ignored,
	 * and the check is not synchronized.
	 */
	public static ImageUtility getImageUtility(Context context) {
		if (imageUtility == null) {
			imageUtility = new ImageUtility(context);
		}
		return imageUtility;
	}
	

	/**
	 * Caches the user and, when it is non-null, persists each field. Passing null clears only the
	 * cache: the preference file keeps the last user, so getCurrentUser then rebuilds it from
	 * disk.
	 */
	public void setUser(UserInfor user) {
		this.user = user;
		if (null != user) {
			// Repoints the static helper at the user file before writing, since setChatConfig and
			// getChatConfig point it at the chat file.
			PreferencesUtil.setActivity(getApplicationContext());
			PreferencesUtil.setFileName(USER_PREFERENCE);
			PreferencesUtil.setPreferencesField("nickname", user.getNickname());
			PreferencesUtil.setPreferencesField("headimg", user.getHeadimg());
			PreferencesUtil.setPreferencesField("sex", user.getSex());
			PreferencesUtil.setPreferencesField("isposter",
					user.getIsposter());
			PreferencesUtil.setPreferencesField("userid", user.getUserid());
			PreferencesUtil.setPreferencesField("password", user.getPassword());
			PreferencesUtil.setPreferencesField("phone", user.getPhone());
			PreferencesUtil.setPreferencesField("universityno",
					user.getUniversityNo());
			PreferencesUtil.setPreferencesField("departmentNo",
					user.getDepartmentNo());
		}
	}

	/**
	 * Returns the cached object itself when present. Otherwise it fills a fresh UserInfor from the
	 * user preference file and caches it, so later calls skip the disk read.
	 */
	public UserInfor getCurrentUser() {
		UserInfor uInfo = new UserInfor();
		if (null != user) {
			uInfo = user;
		} else {
			PreferencesUtil.setActivity(getApplicationContext());
			PreferencesUtil.setFileName(USER_PREFERENCE);
			uInfo.setIsposter(PreferencesUtil.getPreferencesAsString("isposter"));
			uInfo.setUserid(PreferencesUtil.getPreferencesAsString("userid"));
			uInfo.setPassword(PreferencesUtil.getPreferencesAsString("password"));
			uInfo.setPhone(PreferencesUtil.getPreferencesAsString("phone"));
			uInfo.setUniversityNo(PreferencesUtil
					.getPreferencesAsString("universityno"));
			uInfo.setDepartmentNo(PreferencesUtil
					.getPreferencesAsString("departmentNo"));
			uInfo.setNickname(PreferencesUtil
					.getPreferencesAsString("nickname"));
			uInfo.setSex(PreferencesUtil
					.getPreferencesAsString("sex"));
			uInfo.setHeadimg(PreferencesUtil
					.getPreferencesAsString("headimg"));
			
			this.user = uInfo;
		}

		return uInfo;
	}

	/**
	 * Dereferences its argument, so it needs a non-null config. Numeric fields are stored as
	 * strings with String.valueOf, for example a port of 5222 becomes "5222", and getChatConfig
	 * parses them back.
	 */
	public void setChatConfig(ChatConfig chatConfig){
		this.chatConfig=chatConfig;
		PreferencesUtil.setActivity(getApplicationContext());
		PreferencesUtil.setFileName(CHAT_PREFERENCE);
		PreferencesUtil.setPreferencesField("serverIp", chatConfig.getServerIp());
		PreferencesUtil.setPreferencesField("serverPort", String.valueOf(chatConfig.getServerPort()));
		PreferencesUtil.setPreferencesField("loginJid", chatConfig.getLoginJid());
		PreferencesUtil.setPreferencesField("loginPwd", chatConfig.getLoginPwd());
		PreferencesUtil.setPreferencesField("noticeringid", String.valueOf(chatConfig.getNoticeringid()));
		PreferencesUtil.setPreferencesField("chatmode",chatConfig.isChatmode());
		PreferencesUtil.setPreferencesField("chatCount",String.valueOf(chatConfig.getChatCount()));
		
	}
	
	public ChatConfig getChatConfig(){
		// Clearing the cache means the branch below always runs, so every call rebuilds the config
		// from the chat preference file.
		chatConfig=null;
		if(null==chatConfig){
			chatConfig = new ChatConfig();
			PreferencesUtil.setActivity(getApplicationContext());
			PreferencesUtil.setFileName(CHAT_PREFERENCE);
			chatConfig.setServerIp(PreferencesUtil.getPreferencesAsString("serverIp"));
			// Parses the strings written by setChatConfig; a value that is not a decimal integer
			// makes parseInt throw NumberFormatException.
			chatConfig.setServerPort(Integer.parseInt(PreferencesUtil.getPreferencesAsString("serverPort")));
			chatConfig.setLoginJid(PreferencesUtil.getPreferencesAsString("loginJid"));
			chatConfig.setLoginPwd(PreferencesUtil.getPreferencesAsString("loginPwd"));
			chatConfig.setNoticeringid(Integer.parseInt(PreferencesUtil.getPreferencesAsString("noticeringid")));
			chatConfig.setChatmode(PreferencesUtil.getPreferencesAsBoolean("chatmode"));
			chatConfig.setChatCount(Integer.parseInt(PreferencesUtil.getPreferencesAsString("chatCount")));
		}
		return chatConfig;
	}
	public String getTokens() {
		return tokens;
	}

	public void setTokens(String tokens) {
		this.tokens = tokens;
	}
	/**
	 * 添加Activity到容器中
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// No duplicate check: adding the same activity twice means finish is called twice for it
		// on exit.
		mActivityList.add(activity);
	}
	
	/**
	 * 遍历所有Activity并finish
	 */
	public void exit() {
		// The try wraps the whole loop, so an exception from one finish stops the remaining ones;
		// it is printed and not rethrown.
		try {
			for (Activity activity : mActivityList) {
				if (null != activity) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 遍历除市场以外的所有Activity并finish
	 */
	public void exitOther() {
		for (Activity activity : mActivityList) {
			// Compares the exact class, so subclasses of MarketActivity are still finished.
			if (null != activity && !activity.getClass().equals(MarketActivity.class)) {
				activity.finish();
			}
		}
	}
	
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}
	/**
	 * 退出登录,清空数据
	 */
	public void logout(boolean isGCM, final EMCallBack emCallBack) {
		// Passes isGCM and the callback unchanged to the helper, which owns the logout work.
		hxSDKHelper.logout(isGCM, emCallBack);
	}
}

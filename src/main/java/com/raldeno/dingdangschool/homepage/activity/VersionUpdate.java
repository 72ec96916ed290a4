/*
 * Checks with the server whether a newer app build exists and, depending on the returned level,
 * stays silent or toasts, asks the user, or opens a forced download. getUpdate gathers the
 * installed version name, a persisted device UUID and the current user's id and token, posts them,
 * and hands the parsed VersionBean to showDifferentDialog, which maps its forced field to one UI
 * action. The constructor must run first because it points the static PreferencesUtil at the
 * device-info preferences file that getDeviceId reads and writes.
 */
package com.raldeno.dingdangschool.homepage.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.VersionBean;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.define.StateDefine;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PreferencesUtil;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.view.DownloadDialog;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

public class VersionUpdate
{
	private Context context;
	private RaldenoAsyncTask http;
	// 是否需要在已是最新版本时Toast
	private boolean needToast;

	/**
	 * 构造函数
	 * @param context	 activity
	 * @param showToast 是否需要在版本相同时提示用户
	 */
	public VersionUpdate( Context context, boolean showToast )
	{
		this.context = context;

		http = new RaldenoAsyncTask( context );// 访问网络

		this.needToast = showToast;

		// PreferencesUtil is configured through static setters, so these two calls decide which
		// context and file hold the stored device UUID.
		PreferencesUtil.setActivity( context );
		PreferencesUtil.setFileName( DEVICE_INFOR );
	}

	public void getUpdate()
	{
		String versionNo = getPackageVersion();
		String deviceid = getDeviceId();
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put( "version", versionNo );
		map.put( "verification", DingdangSchoolApplication.getInstance().getTokens() );
		map.put( "deviceid", deviceid );
		map.put( "userid",DingdangSchoolApplication.getInstance().getCurrentUser().getUserid() );
		map.put( "type", "0");
		http.excutePosetRequest( ServerUrlConstant.VERSION_UPDATE.getMethod(), map, true, new RaldenoAsyncTask.ResultHandler()
		{
			@Override
			public void callBackForServerSuccess( String result )
			{
				// A reply with status false only toasts its error_code and opens no dialog; a true
				// status passes the bean on so its forced level can choose the UI.
				VersionBean vBean = JsonUtility.fromJson( result, VersionBean.class );
				if( vBean.isStatus() )
					showDifferentDialog( vBean );
				else
					ToastUtil.showToast( context, vBean.getError_code() );
			}
		} );
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getPackageVersion()
	{
		// Stays null if the package lookup throws, so callers get null instead of an exception and
		// the version entry sent to the server is then null.
		String versionNo = null;
		try
		{
			PackageManager pManager = context.getPackageManager();
			PackageInfo pInfo = pManager.getPackageInfo( context.getPackageName(), 0 );
			versionNo = pInfo.versionName;
		}
		catch( Exception e )
		{
			Log.e( "VersionUpdate", "getPackageVersion fill" );
		}
		return versionNo;
	}

	private final static String	DEVICE_ID	= "deviceUUID";
	private final static String	DEVICE_INFOR	= "deviceInfor";

	/**
	 * 获取设备号，不存在时创建并保存
	 */
	private String getDeviceId()
	{
		UUID uuid = null;
		boolean createdIfNotExist = false;
		if( createdIfNotExist || uuid != null )
		{
		}
		else
		{
			// A UUID saved on an earlier call is reused, so the device id stays the same across
			// runs; UUID.fromString throws if the stored text is not a valid UUID.
			String value = PreferencesUtil.getPreferencesAsString( DEVICE_ID );
			if( value != null && value.length() > 0 )
			{
				uuid = UUID.fromString( value );
			}
			else
			{
				final String androidId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID );
				try
				{
					// When ANDROID_ID equals this fixed literal it is not used; the id comes from
					// the telephony device id instead, with a random UUID as the last resort when
					// that is null. Both derived cases build name-based UUIDs from UTF-8 bytes, so
					// the same input always yields the same UUID.
					if( !"9774d56d682e549c".equals( androidId ) )
					{
						uuid = UUID.nameUUIDFromBytes( androidId.getBytes( "utf8" ) );
					}
					else
					{
						String deviceId = ( (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE ) )
								.getDeviceId();
						uuid = deviceId != null ? UUID.nameUUIDFromBytes( deviceId.getBytes( "utf8" ) )
								: UUID.randomUUID();
					}
				}
				catch( UnsupportedEncodingException e )
				{
					throw new RuntimeException( e );
				}
				// Persisted so that later calls take the stored branch, which matters most for the
				// random fallback because it could not be produced again.
				PreferencesUtil.setPreferencesField( DEVICE_ID, uuid.toString() );
			}
		}
		return uuid.toString();
	}

	/**
	 * 根据服务器所返回的不同状态，更新UI
	 */
	protected void showDifferentDialog( final VersionBean vBean )
	{
		// Values other than the three named states, including 3, leave the UI unchanged.
		int forced = vBean.getInfo().getForced();
		switch( forced )
		{
			case StateDefine.VERSION_NO_UPDATE:
				if( needToast )
					ToastUtil.showToast( context, "已经是最新版本啦。" );
				break;
			case StateDefine.VERSION_UPDATE:
				final MBAlertDialog mDialog = new MBAlertDialog( context );
				mDialog.setMBDialogTitle( "检测新版本" );
				mDialog.setMBDialogContent( "检测到新的版本，是否需要升级？" );
				mDialog.setBtnSure( "是" );
				mDialog.setBtnCancel( "否" );
				mDialog.show();
				mDialog.getSureButton().setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						// Accepting the optional update opens the download dialog with forced
						// false; the cancel button below only dismisses.
						showProgressDownloadDialog( vBean.getInfo().getDownpath(), false );
						mDialog.dismiss();
					}
				} );
				mDialog.getCancelButton().setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						mDialog.dismiss();
					}
				} );

				break;

			case StateDefine.VERSION_FORCED_UPDATE:
				// A forced update skips the question and goes straight to the download dialog with
				// forced true.
				showProgressDownloadDialog( vBean.getInfo().getDownpath(), true );
				break;

			case 3:
				break;
		}
	}

	private void showProgressDownloadDialog( String path, boolean forced )
	{
		DownloadDialog dDialog = new DownloadDialog( context, path, forced );
		dDialog.show();
	}
}

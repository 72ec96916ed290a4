/*
 * Stand-in for ShareSDK's one-key share: keeps what is to be shared and, on show(), reports the
 * share done with a toast naming the platform.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class OnekeyShare {

	private final HashMap<String, String> params = new HashMap<String, String>();

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/**
	 * Only toasts success naming the platform; the real OnekeyShare shows its share UI and posts
	 * to the platform.
	 */
	public void show(Context context) {
		String platform = params.get("platform");
		Toast.makeText(context, platform == null ? "分享成功" : platform + " 分享成功", Toast.LENGTH_SHORT).show();
	}
}

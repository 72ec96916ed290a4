package com.raldeno.dingdangschool.express;

import android.provider.Settings;

import com.raldeno.dingdangschool.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void run() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		AppDriver app = new AppDriver().launch();
		app.click("btnStart").type("usernameEditText", "13800000002").type("passwordEditText", "123456").click("loginButton").waitFor(2000);
		System.out.print(app.show());
		app.click("vExpress").waitFor(1000);
		System.out.print(app.show());
		app.type("express_ed_start", "东门").type("express_ed_stop", "8号楼").type("express_ed_name", "小明").type("express_ed_phone", "13912345678");
		app.click("express_btn_advance").waitFor(1000);
		System.out.print(app.show());
		app.click("rbAdvance").waitFor(500);
		System.out.print(app.show());
	}
}

package com.raldeno.dingdangschool.express;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.raldeno.dingdangschool.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A new user applies to be a courier: name, ID number, four photos from the gallery, upload. */
@RunWith(RobolectricTestRunner.class)
public class ExpressApplyTest {

	@Test
	public void applyWithFourPhotos() throws Exception {
		String phone = "1370000" + (1000 + System.nanoTime() % 9000);
		AppDriver.newUser(phone, "新同学");
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
		FileOutputStream f = new FileOutputStream(png);
		f.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
		f.close();

		Errands e = new Errands().as(phone);
		e.app.click("buttonOther").click("vExpress").click("btnRegistered");
		e.app.type("edName", "李同学").type("edId", "11010519950101123X");
		for (String slot : new String[] { "igIdFront", "igIdBack", "igStudentFront", "igStudentBack" })
			e.app.click(slot).pick("btnPicture", png.getPath());
		e.app.find("igDelStudentBack");
		e.app.click("btnJoin");
		assertEquals("您的申请信息已经提交，请等待审核。", e.app.toast());
		assertEquals("HomePageActivity", e.app.top().getClass().getSimpleName());

		e.as(phone).app.click("buttonOther").click("vExpress");
		assertEquals("您的身份信息正在认证中", e.app.toast());
	}
}

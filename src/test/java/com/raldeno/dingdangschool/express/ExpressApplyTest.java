/*
 * A newly registered user applies to be a courier through the apply form, with one large generated
 * image picked into all four photo slots. The test checks that the shown photo is scaled down,
 * that the success toast appears and that the user returns home. After logging in again, the
 * errand entry reports the pending check, and a second submission of the same form is refused.
 */
package com.raldeno.dingdangschool.express;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.raldeno.dingdangschool.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A new user applies to be a courier: name, ID number, four photos from the gallery, upload; a second apply is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExpressApplyTest {

	@Test
	public void applyWithFourPhotos() throws Exception {
		// The suffix varies per run, so the user has no earlier application.
		String phone = "1370000" + (1000 + System.nanoTime() % 9000);
		AppDriver.newUser(phone, "新同学");
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
		// A 2000 by 2000 PNG in the app cache is what the gallery returns for each slot.
		ImageIO.write(new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB), "png", png);

		Errands e = new Errands().as(phone);
		e.app.click("buttonOther").click("vExpress").click("btnRegistered");
		fill(e, png);
		// The slot shows the image at most 500 pixels wide, so the 2000-pixel picture was scaled
		// before display.
		assertTrue(((BitmapDrawable) ((android.widget.ImageView) e.app.find("igIdFront")).getDrawable()).getBitmap().getWidth() <= 500);
		e.app.click("btnJoin");
		assertEquals("您的申请信息已经提交，请等待审核。", e.app.toast());
		assertEquals("HomePageActivity", e.app.top().getClass().getSimpleName());

		e.as(phone).app.click("buttonOther").click("vExpress");
		assertEquals("您的身份信息正在认证中", e.app.toast());
		e.app.open(".express.activity.RegisteredExpressActivity");
		fill(e, png);
		e.app.click("btnJoin");
		assertEquals("申请正在审核中", e.app.toast());
		// After the refusal the join button is enabled again, so a refused submission does not
		// lock the form.
		assertTrue(e.app.find("btnJoin").isEnabled());
	}

	private static void fill(Errands e, File png) {
		e.app.type("edName", "李同学").type("edId", "11010519950101123X");
		for (String slot : new String[] { "igIdFront", "igIdBack", "igStudentFront", "igStudentBack" })
			e.app.click(slot).pick("btnPicture", png.getPath());
		e.app.find("igDelStudentBack");
	}
}

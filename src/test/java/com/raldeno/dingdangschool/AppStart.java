/*
 * Launches the app with one AppDriver, then plays the steps read from the file named by the steps
 * property, one step per line. Blank lines and lines starting with # are skipped. Each step is
 * echoed before it runs, and any new toast is printed after it. The launch comes before the file
 * is read, so every script starts on the first screen after the splash.
 */
package com.raldeno.dingdangschool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app and runs the steps of the file named by -Dsteps, printing the screen.
 * Steps: wait MS | show | click ID | type ID TEXT | item ID N | tap ID N VIEW | pull ID up|down | back |
 * open CLASS k=v... | send ACTION k=v... | shot FILE | sms ID PHONE (types the SMS code the server made for PHONE) |
 * pick BUTTON FILE (hands FILE back as the gallery's answer) |
 * offer VERSION [forced] (the server offers app version VERSION, forced with the word forced). With no steps, it shows the first screen after the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver().launch();
		String file = System.getProperty("steps");
		// An empty property, or one still starting with ${, counts as unset and gives the single
		// step show.
		List<String> steps = file == null || file.isEmpty() || file.startsWith("${") ? Arrays.asList("show")
				: Files.readAllLines(Paths.get(file));
		for (String step : steps) {
			step = step.trim();
			if (step.isEmpty() || step.startsWith("#"))
				continue;
			System.out.println("> " + step);
			// Words are split on single spaces, so a double space yields an empty word. rest holds
			// the words from the third on: "open .Foo a=1 b=2" gives a=1 and b=2, and min keeps a
			// one-word step such as back in range.
			String[] w = step.split(" ");
			String[] rest = Arrays.copyOfRange(w, Math.min(2, w.length), w.length);
			switch (w[0]) {
			case "wait": app.waitFor(Long.parseLong(w[1])); break;
			case "show": System.out.print(app.show()); break;
			case "click": app.click(w[1]); break;
			// The text is everything after the second space, spaces included; "type ID" alone
			// types an empty string.
			case "type": app.type(w[1], step.split(" ", 3).length > 2 ? step.split(" ", 3)[2] : ""); break;
			case "sms": app.type(w[1], AppDriver.server().smsCode(w[2])); break;
			case "item": app.item(w[1], Integer.parseInt(w[2])); break;
			case "tap": app.tap(w[1], Integer.parseInt(w[2]), w[3]); break;
			case "pick": app.pick(w[1], w[2]); break;
			case "offer": AppDriver.server().offerVersion(w[1], w.length > 2 && w[2].equals("forced")); break;
			case "pull": app.pull(w[1], w[2].equals("up")); break;
			case "back": app.back(); break;
			case "open": app.open(w[1], rest); break;
			case "send": app.send(w[1], rest); break;
			case "shot": app.shot(w[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			// Checked after every step, so each toast is printed under the step that caused it.
			String toast = app.toast();
			if (toast != null)
				System.out.println("  toast: " + toast);
		}
	}
}

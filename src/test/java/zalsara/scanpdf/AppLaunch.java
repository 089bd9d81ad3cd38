/*
 * Runs the app once and reports what its main screen shows. launch resets the app's statics,
 * starts a licence server on this machine, opens main, and prints the action-bar title, the
 * options-menu titles and every visible text, then draws the window into a PNG. The main method
 * runs launch through JUnitCore so it can be started as a plain program, printing any failure
 * traces and exiting with 0 or 1.
 */
package zalsara.scanpdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The start command: plays the phone under Robolectric, opens the app and shows main's screen. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
	@Test
	public void launch() throws Exception {
		Device.reset();
		// Started before main, so the ServerUrl setting already holds this server's URL when main
		// starts; it is stopped only after the screen is saved.
		licenceserver.LicenceServer server = Device.useLicenceServer();
		main m = Device.start();
		System.out.println("[app] title: " + m.getSupportActionBar().getTitle());
		Menu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("[app] menu: " + menu.getItem(i).getTitle());
		for (String t : Device.texts(m.findViewById(android.R.id.content)))
			System.out.println("[app] text: " + t);
		View root = m.getWindow().getDecorView();
		// The decor view's size after start sets the bitmap size; Bitmap.createBitmap rejects a
		// zero width or height.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[app] screen saved as target/main-screen.png");
		server.stop();
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppLaunch.class);
		for (Failure f : result.getFailures())
			System.err.println(f.getTrace());
		System.out.println(result.wasSuccessful() ? "[app] ran OK" : "[app] FAILED");
		// Robolectric leaves non-daemon threads behind: exit, or the JVM waits for ever
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}

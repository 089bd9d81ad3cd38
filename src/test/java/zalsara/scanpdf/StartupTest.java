/*
 * Robolectric tests of what main does at start: opening the settings database and listing the Fig
 * folder's images newest first. They also cover starting serviciolicencia, the new-version check,
 * a native ad below the list, sharing a listed image through a content URI, and the suggestions
 * mail intent. fig() and setting() prepare files and settings before Device.start(). waitsFor()
 * looks into BA's list of parked Wait For calls to tell whether a download is still awaited.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/** Images put in the Fig folder before the app starts, with the given ages in minutes. */
	private static File fig(String[] names, int[] ageMinutes) throws Exception {
		// This is the folder the app lists from, as the first test shows; it is created here
		// because the app has not started yet.
		File dir = new File(Device.app().getExternalFilesDir(null), "shared/Fig");
		dir.mkdirs();
		long now = System.currentTimeMillis();
		for (int i = 0; i < names.length; i++) {
			File f = new File(dir, names[i]);
			try (FileOutputStream o = new FileOutputStream(f)) {
				android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
				b.eraseColor(0xFF00FF00);
				b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
			}
			// Backdates each file: 30 minutes gives now minus 1,800,000 ms, and the L suffix keeps
			// the product in long.
			f.setLastModified(now - ageMinutes[i] * 60000L);
		}
		return dir;
	}

	private static void setting(String key, String value) throws Exception {
		// dbutils needs a context before any BA exists; the BA constructor keeps a context already
		// set here instead of replacing it.
		BA.applicationContext = Device.app();
		dbutils._setsetting(null, key, value);
	}

	private static boolean waitsFor(String event) throws Exception {
		// BA.waiters is package-private, so it is fetched through Device.get and each Waiter's
		// event field is read by reflection. addWaiter lower-cases event names, so callers pass
		// names such as jobdone.
		for (Object w : (List<?>) Device.get(BA.class, "waiters")) {
			java.lang.reflect.Field f = w.getClass().getDeclaredField("event");
			f.setAccessible(true);
			if (event.equals(f.get(w)))
				return true;
		}
		return false;
	}

	@Test
	public void startOpensTheSettingsListsImagesNewestFirstAndStartsTheLicenceService() throws Exception {
		// Ages of 30, 10 and 20 minutes make the expected order b.jpg, c.png, a.png; notes.txt,
		// the newest file, is expected to be left out.
		fig(new String[] {"a.png", "b.jpg", "c.png", "notes.txt"}, new int[] {30, 10, 20, 0});
		main m = Device.start();
		assertTrue(dbutils._sqldb.IsInitialized());
		assertEquals("0", dbutils._getconfigvalue(null, "Page_Orientation"));
		assertEquals(Arrays.asList("b.jpg", "c.png", "a.png"), Device.texts((View) m._svmain.getPanel().getObject()));
		assertTrue(Device.services.containsKey(serviciolicencia.class));
	}

	@Test
	public void updateCheckWithoutNetworkShowsNothing() throws Exception {
		Device.start();
		// Waits until no Wait For on jobdone is parked, that is, until the download without
		// network has ended. After that, no dialog is open and no check date was stored.
		Device.waitFor(() -> {
			try {
				return !waitsFor("jobdone");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertFalse("the download ended", waitsFor("jobdone"));
		assertNull(Device.dialog());
		assertEquals("", dbutils._getsetting(null, "FechaConsultaVersion"));
	}

	@Test
	public void cachedVersionAboveTheAppsBringsTheUpdateOfferAndNotOtherwise() throws Exception {
		String today = java.time.LocalDate.now().toString();
		// With today's cached date and a last InfoVersion field of 2, the offer shows, and
		// accepting sends an ACTION_VIEW intent. With 1, nothing shows and no download is awaited,
		// so no new check begins.
		setting("FechaConsultaVersion", today);
		setting("InfoVersion", "a;b;2");
		Device.start();
		AlertDialog d = (AlertDialog) Device.dialog();
		assertTrue(d.isShowing());
		assertEquals("Hay una nueva versión de la aplicación. ¿Desea actualizarla?",
				((TextView) d.findViewById(android.R.id.message)).getText().toString());
		Device.press(AlertDialog.BUTTON_POSITIVE);
		Intent in = Device.outside.get(Device.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, in.getAction());

		Device.reset();
		// Both resets are needed so that the dialog of the first start is not taken as the latest
		// one.
		org.robolectric.shadows.ShadowDialog.reset();
		setting("FechaConsultaVersion", today);
		setting("InfoVersion", "a;b;1");
		Device.start();
		assertNull(Device.dialog());
		assertFalse(waitsFor("jobdone"));
	}

	@Test
	public void nativeAdShownUnderTheListFittedAndRemoved() throws Exception {
		main m = Device.start();
		assertFalse(mod1.isProActive);
		mwfirebaseadmobnative ad = m._nativead;
		ViewGroup host = (ViewGroup) ad._adpanel.getObject();
		// The ad panel starts exactly at the bottom edge of svmain and holds one view: the ad with
		// headline, body and call-to-action texts.
		assertEquals(m._svmain.getTop() + m._svmain.getHeight(), ad._adpanel.getTop());
		assertEquals(1, host.getChildCount());
		assertEquals(Arrays.asList("House ad", "Your message could be shown here.", "Open"), Device.texts(host));
		for (LabelWrapper l : new LabelWrapper[] {ad._headline, ad._body, ad._calltoactionlabel}) {
			// Each label's text size lies between 1 and 22, and its measured multi-line height
			// fits the label, so the text was sized to fit.
			assertTrue(l.getText(), l.getTextSize() > 1 && l.getTextSize() <= 22);
			assertTrue(l.getText(), new StringUtils().MeasureMultilineTextHeight(l.getObject(), l.getText()) <= l.getHeight());
		}
		// Removing the native ad view empties the host panel.
		ad._removenativeadview();
		assertEquals(0, host.getChildCount());
	}

	@Test
	public void olderNativeAdLoadsRunAgainstTheStandIn() throws Exception {
		main m = Device.start();
		for (int v = 1; v <= 2; v++) {
			// Each pass gets a fresh 600 by 300 host panel. Pass 1 loads through _loadunifiedad
			// and pass 2 through _loadunifiednativead_v2, and both must fill the panel with the
			// same single ad.
			PanelWrapper p = new PanelWrapper();
			p.Initialize(m.activityBA, "");
			m._activity.AddView((View) p.getObject(), 0, 0, 600, 300);
			mwfirebaseadmobnative ad = new mwfirebaseadmobnative();
			ad._initialize(m.activityBA, main.getObject(), "unit", 0, 0, 600, 300, p, false);
			if (v == 1)
				ad._loadunifiedad();
			else
				ad._loadunifiednativead_v2();
			Device.settle();
			assertEquals(1, p.getNumberOfViews());
			assertEquals(Arrays.asList("House ad", "Your message could be shown here.", "Open"), Device.texts((View) p.getObject()));
		}
	}

	@Test
	public void shareAnImageFromTheList() throws Exception {
		File dir = fig(new String[] {"scan.png"}, new int[] {1});
		main m = Device.start();
		// Child 1 of the list panel is taken as the row of scan.png; clicking it opens a list
		// dialog whose item 1 shares the file.
		View row = ((ViewGroup) m._svmain.getPanel().getObject()).getChildAt(1);
		row.performClick();
		Device.settle();
		Device.pick(1);
		Intent chooser = Device.outside.get(Device.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The file is shared as a content URI under the provider authority, and querying that URI
		// gives the file's name and byte size.
		assertEquals("content://zalsara.scanpdf.provider/shared/Fig/scan.png", uri.toString());
		try (android.database.Cursor c = Device.app().getContentResolver().query(uri, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("scan.png", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(new File(dir, "scan.png").length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
		}
	}

	@Test
	public void suggestionsStartTheMailIntentAsBuilt() throws Exception {
		// Pins the intent exactly as built. The chooser names a component and carries two empty
		// addresses with its own subject and text, while the wrapped intent carries a different
		// subject and text.
		Device.start();
		Device.menu("Sugerencias");
		Intent in = Device.outside.get(Device.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, in.getAction());
		assertEquals("com.google.android.gm/.ComposeActivityGmailExternal", in.getComponent().flattenToShortString());
		assertArrayEquals(new String[] {"", ""}, in.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Sugrerencia Scanner Lite", in.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Te acencejo Mejorar", in.getStringExtra(Intent.EXTRA_TEXT));
		Intent mail = in.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Sugerencias: ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Te aconsejo Mejorar: ", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Drives the scanning flow end to end through Device. From main's menu a picture comes in from the
 * picker or the camera, passes the crop screen and reaches the filter screen, where a filter tile
 * and the vertical slider are worked and FInalizar saves a JPEG. Pictures are built from BANDS, so
 * each filter's result can be checked at the band centres with band. toCrop, toFilters and
 * filterAndSave follow one another after Device.start, and a good save returns to main, so one
 * test can run the flow several times.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {
	/** Three vertical bands, 100 px each: dark, mid and light (grey levels about 45, 120 and 215). */
	static final int[] BANDS = {Color.rgb(30, 50, 40), Color.rgb(150, 110, 130), Color.rgb(230, 210, 220)};

	/**
	 * Only the reset is shared; each test calls Device.start itself.
	 */
	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/**
	 * 300 px wide gives each band 100 px; the 300:240 (5:4) ratio is what the crop and filter
	 * screens are checked to keep.
	 */
	static Bitmap picture() {
		Bitmap b = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 240; y++)
				b.setPixel(x, y, BANDS[x / 100]);
		return b;
	}

	/** From main's menu to the crop screen: the picker or the camera answers as Android would. */
	static mcropimg toCrop(boolean camera, Bitmap picture) throws Exception {
		// The menu tap asks Android for a camera or picker activity; settling puts that intent
		// last in Device.outside and keeps the request pending until Device.answer.
		Device.menu(camera ? "Tomar foto" : "Importar imagen");
		Intent asked = Device.outside.get(Device.outside.size() - 1);
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// the camera writes where the FileProvider Uri points: its "shared" path is the external files' shared/
			assertEquals("shared", out.getPathSegments().get(0));
			try (OutputStream o = new FileOutputStream(new File(Device.app().getExternalFilesDir(null), out.getPath()))) {
				picture.compress(Bitmap.CompressFormat.JPEG, 95, o);
			}
			// The camera's answer carries no data, so the app must read the file it asked to be
			// written.
			Device.answer(Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
			assertEquals("image/*", asked.getType());
			File f = new File(Device.app().getCacheDir(), "picked.png");
			try (OutputStream o = new FileOutputStream(f)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
			// The picker answers with a file Uri in the cache; PNG at quality 100 keeps the band
			// colours exact.
			Device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		}
		return (mcropimg) Device.top();
	}

	/** To the filter screen through the crop screen, cropping nothing. */
	static mflipimg toFilters(boolean camera) throws Exception {
		mcropimg c = toCrop(camera, picture());
		// The working copy under sharedrootdir keeps the full 300 px width, while the crop view
		// may show a scaled bitmap with the same ratio within 0.02.
		Bitmap work = decode(new File(starter._sharedrootdir, mtakeimg._filename));
		assertEquals(300, work.getWidth());
		Bitmap crop = ((BitmapDrawable) c._imgview.getObject().getDrawable()).getBitmap();
		assertEquals(300 / 240f, crop.getWidth() / (float) crop.getHeight(), 0.02f);
		// Continuing without touching the crop frame passes the whole picture on; pendingPath then
		// holds an IMG_ name ending in .jpg for the later save.
		Device.menu("Continuar");
		assertTrue(Device.top() instanceof mflipimg);
		assertTrue(mod1.pendingPath.matches("IMG_.*\\.jpg"));
		return (mflipimg) Device.top();
	}

	/**
	 * Depth-first search for the first view whose tag equals tag; filterAndSave finds the filter
	 * tiles by their names this way.
	 */
	static View find(View v, Object tag) {
		if (tag.equals(v.getTag()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), tag);
				if (r != null)
					return r;
			}
		return null;
	}

	/** Taps a filter tile, drags the vertical slider to a value (when given) and finishes. */
	static Bitmap filterAndSave(mflipimg f, String filter, int value) throws Exception {
		find(f.findViewById(R.id.hsview), filter).performClick();
		Device.settle();
		if (value >= 0) {
			View bar = ((ViewGroup) f.findViewById(R.id.b4xseek_vertical)).getChildAt(0);
			assertTrue(bar.isShown());
			// r is a third of the bar's shorter side, and y runs from height - r at value 0 up to
			// r at value 100; for a 300-tall bar with r = 20, value 80 gives 300 - 20 - 0.8 * 260
			// = 72.
			float r = Math.min(bar.getWidth(), bar.getHeight()) / 3f, x = bar.getWidth() / 2f;
			float y = bar.getHeight() - r - value / 100f * (bar.getHeight() - 2 * r);
			long t = SystemClock.uptimeMillis();
			// The press starts at mid-height and moves to y, so the bar sees a drag ending at the
			// wanted value; all three events share one timestamp.
			for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
				bar.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x, a == MotionEvent.ACTION_DOWN ? bar.getHeight() / 2f : y, 0));
		}
		Device.menu("FInalizar");
		// the house interstitial shows for half a second, then the screen closes
		assertTrue(Device.texts(Device.dialog().getWindow().getDecorView()).contains("House ad"));
		// waitFor keeps settling in real time until main is in front again, giving up after 200
		// rounds of 25 ms plus settling.
		Device.waitFor(() -> Device.top() instanceof main);
		assertTrue(Device.top() instanceof main);
		// After a good save the working copy is deleted, and the output in _dir_actual named by
		// pendingPath must start with the JPEG marker FF D8.
		assertFalse(new File(starter._sharedrootdir, mtakeimg._filename).exists());
		File out = new File(mod1._dir_actual, mod1.pendingPath);
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(out)) {
			in.read(head);
		}
		assertArrayEquals("JPEG", new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
		return decode(out);
	}

	static Bitmap decode(File f) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** The colour at the middle of band i, as {r, g, b}. */
	static int[] band(Bitmap b, int i) {
		// The band centre lies at x = width * (2i + 1) / 6, which for a 300-wide image gives 50,
		// 150 and 250; y is the middle row.
		int c = b.getPixel(b.getWidth() * (2 * i + 1) / 6, b.getHeight() / 2);
		return new int[] {Color.red(c), Color.green(c), Color.blue(c)};
	}

	@Test
	public void aPickedImageIsShownWithTheFiltersAndSavedGreyForMainToList() throws Exception {
		main m = Device.start();
		mflipimg f = toFilters(false);
		// The tile texts are the six filter names in order; the shown bitmap fits inside the image
		// view, touches it on at least one side and keeps the 5:4 ratio.
		assertEquals(Arrays.asList("Normal", "GrayScale", "Brightness", "Contrast", "B&W", "B&W-2"),
				Device.texts(f.findViewById(R.id.hsview)));
		ViewGroup xiv = f.findViewById(R.id.ximageview1);
		Bitmap shown = ((BitmapDrawable) ((ImageView) xiv.getChildAt(0)).getDrawable()).getBitmap();
		assertTrue(shown.getWidth() == xiv.getWidth() || shown.getHeight() == xiv.getHeight());
		assertTrue(shown.getWidth() <= xiv.getWidth() && shown.getHeight() <= xiv.getHeight());
		assertEquals(300 / 240f, shown.getWidth() / (float) shown.getHeight(), 0.02f);
		assertEquals(Color.red(BANDS[0]), Color.red(shown.getPixel(2, shown.getHeight() / 2)), 3);

		// GrayScale: in each band the three channels agree within 3, each band is more than 50
		// lighter than the one before, and main's list then shows the new file.
		Bitmap saved = filterAndSave(f, "GrayScale", -1);
		assertEquals(300, saved.getWidth());
		int[] prev = null;
		for (int i = 0; i < 3; i++) {
			int[] c = band(saved, i);
			assertEquals(c[0], c[1], 3);
			assertEquals(c[1], c[2], 3);
			if (prev != null)
				assertTrue(c[0] > prev[0] + 50);
			prev = c;
		}
		assertTrue(Device.texts(m.findViewById(R.id.svmain)).contains(mod1.pendingPath));
	}

	@Test
	public void aPhotoFromTheCameraIsBrightenedAsFarAsTheSliderSays() throws Exception {
		Device.start();
		// Normal leaves the dark band near its source colour (30, 50, 40) after JPEG, which is the
		// base the brightened result is compared with.
		Bitmap normal = filterAndSave(toFilters(true), "Normal", -1);
		for (int k = 0; k < 3; k++)
			assertEquals(new int[] {30, 50, 40}[k], band(normal, 0)[k], 3);
		Bitmap bright = filterAndSave(toFilters(true), "Brightness", 80);
		// level (80 - 50) / 50 = 0.6: every channel of the dark band moves up by about 153
		int[] n = band(normal, 0), b = band(bright, 0);
		for (int k = 0; k < 3; k++)
			assertEquals(n[k] + 153, b[k], 6);
		assertTrue(band(bright, 1)[0] > band(normal, 1)[0] + 90);
	}

	@Test
	public void contrastAndBothBlackAndWhiteFiltersFollowTheirRules() throws Exception {
		Device.start();
		// Contrast at the top of the slider doubles the distance from mid grey
		Bitmap c = filterAndSave(toFilters(false), "Contrast", 100);
		// At the slider's top the dark band's green of 50 falls below 8 and the light band's green
		// of 210 rises past 248.
		assertTrue(band(c, 0)[1] < 8 && band(c, 2)[1] > 248);
		// B&W: by luminance, the dark and mid bands black, the light one white; nothing in between
		Bitmap bw = filterAndSave(toFilters(false), "B&W", -1);
		for (int x = 0; x < bw.getWidth(); x++)
			for (int y = 0; y < bw.getHeight(); y += 7) {
				int g = Color.green(bw.getPixel(x, y));
				assertTrue(x + "," + y + ": " + g, g <= 20 || g >= 235);
			}
		assertEquals(0, band(bw, 1)[0], 10);
		assertEquals(255, band(bw, 2)[0], 10);
		// B&W-2 with a band of 85 around the mean grey 126: 45 and 120 are inside (white), 215 is not
		Bitmap bw2 = filterAndSave(toFilters(false), "B&W-2", 85);
		assertEquals(255, band(bw2, 0)[0], 10);
		assertEquals(255, band(bw2, 1)[0], 10);
		assertEquals(0, band(bw2, 2)[0], 10);
		// a white twelve-megapixel photo stays white: its grey sum passes what an int holds
		Bitmap photo = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		// The large photo takes the camera path and is continued from crop without moving the
		// frame, then saved with B&W-2 and no slider move.
		toCrop(true, photo);
		Device.menu("Continuar");
		assertEquals(255, band(filterAndSave((mflipimg) Device.top(), "B&W-2", -1), 1)[0], 10);
	}

	@Test
	public void aSaveThatCannotWriteKeepsThePictureToTryAgain() throws Exception {
		Device.start();
		mflipimg f = toFilters(false);
		// Renaming the output folder away makes the write fail: the filter screen must stay, the
		// working copy must survive, and once the folder is back the same screen saves normally.
		File folder = new File(mod1._dir_actual), away = new File(mod1._dir_actual + ".away");
		assertTrue(folder.renameTo(away));
		Device.menu("FInalizar");
		assertTrue(Device.top() instanceof mflipimg);
		assertTrue(new File(starter._sharedrootdir, mtakeimg._filename).exists());
		assertTrue(away.renameTo(folder));
		assertEquals(300, filterAndSave(f, "GrayScale", -1).getWidth());
	}

	@Test
	public void draggingTheBottomRightCornerToTheMiddleKeepsTheTopLeftQuarter() throws Exception {
		Device.start();
		// Quadrant index x / 100 + (y / 80) * 2 gives red top-left, green top-right, blue
		// bottom-left and yellow bottom-right, each 100x80.
		Bitmap quadrants = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 160; y++)
				quadrants.setPixel(x, y, colours[x / 100 + y / 80 * 2]);
		View panel = toCrop(false, quadrants)._pnlcrop.getObject();
		float w = panel.getWidth(), h = panel.getHeight();
		assertEquals(200 / 160f, w / h, 0.02f);
		long t = SystemClock.uptimeMillis();
		// Pressing 3 px inside the bottom-right corner grabs that corner; dragging it to the
		// panel's centre halves the frame both ways, so about 100x80 of the red quadrant remains.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 3, h - 3, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w / 2, h / 2, 0));
		Device.menu("Continuar");
		assertTrue(Device.top() instanceof mflipimg);
		Bitmap work = decode(new File(starter._sharedrootdir, mtakeimg._filename));
		assertEquals(100, work.getWidth(), 1);
		assertEquals(80, work.getHeight(), 1);
		// Both corners of the working copy must be red, so nothing of the other quadrants was
		// kept.
		for (int[] p : new int[][] {{2, 2}, {work.getWidth() - 3, work.getHeight() - 3}}) {
			int c = work.getPixel(p[0], p[1]);
			assertTrue(Integer.toHexString(c), Color.red(c) > 230 && Color.green(c) < 25 && Color.blue(c) < 25);
		}
	}

	@Test
	public void theUpArrowGoesBackToTheCropScreenSavingNothing() throws Exception {
		Device.start();
		mflipimg f = toFilters(false);
		String[] before = new File(mod1._dir_actual).list();
		// The home item is sent straight to onOptionsItemSelected; the screen must close back to
		// crop, keep the working copy and leave _dir_actual's listing as it was.
		f.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		assertTrue(Device.top() instanceof mcropimg);
		assertTrue(f.isFinishing() || f.isDestroyed());
		assertTrue(new File(starter._sharedrootdir, mtakeimg._filename).exists());
		assertArrayEquals(before, new File(mod1._dir_actual).list());
	}
}

/*
 * Tests signing an image: main lists images written into mod1._dir_actual, and tapping one and
 * picking the first option opens mfirmarimg, or mcrearfirma when starter._shared_firma holds no
 * signature. The box is read from mfirmarimg.mostCurrent._firmarect and moved or resized by touch
 * sequences sent to _pnldraw. What the panel draws is rendered into a bitmap and checked pixel by
 * pixel. Saved files are compared with the on-screen box scaled by the 640-pixel image width over
 * the view width. Each listed image is 640 by 800 and GREY, so any saved pixel outside the
 * signature should keep a blue value of 0x80.
 */
package zalsara.scanpdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SignImageTest {
	/**
	 * Opaque mid grey; its blue channel 0x80 is what checkSaved expects outside the box.
	 */
	static final int GREY = 0xff808080;

	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/** Writes an image of one colour (PNG, or JPEG for .jpg), as the user's earlier work would leave it. */
	static File image(String dir, String name, int w, int h, int color) throws Exception {
		// One colour over the whole bitmap, so any pixel of the file can be checked against it.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(dir, name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			// Only a name ending in .png gives PNG; any other name, .jpg included, is written as
			// JPEG at quality 100.
			b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, o);
		}
		return f;
	}

	static Bitmap read(File f) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			// decodeStream gives null for a file it cannot read, which would only fail later at
			// getWidth.
			return BitmapFactory.decodeStream(in);
		}
	}

	/** main with these images in its folder (the list is read again when main comes back to the front). */
	static void start(String... images) throws Exception {
		Device.start();
		for (String i : images)
			image(mod1._dir_actual, i, 640, 800, GREY);
		Device.stack.peek().pause().resume();
		Device.settle();
	}

	/** Taps the image in main's list and chooses Firmar. */
	static void sign(String name) {
		// Finds the row by its exact text; an unknown name gives null and a NullPointerException
		// here.
		find(Device.top().getWindow().getDecorView(), name).performClick();
		Device.settle();
		Device.pick(0);
	}

	static View find(View v, String text) {
		// Depth-first, returning the first TextView whose text equals text exactly, or null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	static Rect box() {
		// Copied into a new Rect, so later moves of the box leave a Rect a test has kept
		// unchanged.
		return new Rect(mfirmarimg.mostCurrent._firmarect.getObject());
	}

	static View panel() {
		return mfirmarimg.mostCurrent._pnldraw.getObject();
	}

	static Bitmap drawn() {
		View v = panel();
		// Renders the panel at its laid-out size; a width or height of 0 would make createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static void drag(int x1, int y1, int x2, int y2) {
		// A down, one move straight to the end point and an up there, so each drag is a single
		// jump.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, x1, y1}, {MotionEvent.ACTION_MOVE, x2, y2}, {MotionEvent.ACTION_UP, x2, y2}}) {
			// Times and meta state are 0; only the action and the coordinates matter.
			MotionEvent m = MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0);
			panel().dispatchTouchEvent(m);
			m.recycle();
		}
		Device.settle();
	}

	static void tapButton(String text) {
		// Labels are searched from the root view, so a button anywhere in the window is found.
		find(panel().getRootView(), text).performClick();
		Device.settle();
	}

	@Test
	public void opensTheImageWithTheBoxOrSendsToTheEditorWhenNoSignatureExists() throws Exception {
		start("doc.png");
		sign("doc.png");
		// With no signature saved, signing goes to the editor, and the up arrow comes back to
		// main.
		assertTrue(Device.top() instanceof mcrearfirma);
		Device.top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		image(starter._shared_firma, "s.png", 200, 100, Color.BLUE);
		sign("doc.png");
		assertTrue(Device.top() instanceof mfirmarimg);
		View img = mfirmarimg.mostCurrent._imgfondo.getObject();
		// The image fills the window width and keeps the 640 by 800 ratio; for example 480 wide
		// gives 600 high.
		assertEquals(Device.top().getWindow().getDecorView().getWidth(), img.getWidth());
		assertEquals(img.getWidth() * 800 / 640, img.getHeight());
		Rect r = box();
		Bitmap d = drawn();
		// The signature is blue inside the box, the top edge has mod1.buttonColor, something is
		// drawn just past the bottom right corner, and nothing just outside the top left.
		assertEquals(Color.BLUE, d.getPixel(r.left + 8, r.top + 8));
		assertEquals(mod1.buttonColor, d.getPixel(r.left + 20, r.top));
		assertNotEquals(0, d.getPixel(r.right + 8, r.bottom + 8));
		assertEquals(0, d.getPixel(r.left - 8, r.top - 8));
	}

	@Test
	public void theBoxMovesByItsCentreAndResizesByItsCornerInsideTheImage() throws Exception {
		start("doc.png");
		image(starter._shared_firma, "s.png", 200, 100, Color.BLUE);
		sign("doc.png");
		Rect r = box();
		// Dragging from the bottom right corner resizes the box and keeps its top left fixed.
		drag(r.right, r.bottom, r.right - 40, r.bottom + 60);
		assertEquals(new Rect(r.left, r.top, r.right - 40, r.bottom + 60), box());
		r = box();
		// Dragging from the centre moves the whole box by the same offset.
		drag(r.centerX(), r.centerY(), r.centerX() + 10, r.centerY() + 30);
		assertEquals(new Rect(r.left + 10, r.top + 30, r.right + 10, r.bottom + 30), box());
		assertEquals(Color.BLUE, drawn().getPixel(r.left + 18, r.top + 38));
		assertEquals(0, drawn().getPixel(r.left + 5, r.top + 5));
		r = box();
		// A drag far past the bottom left is clamped, so the box keeps its size and sits in the
		// image's bottom left corner.
		drag(r.centerX(), r.centerY(), r.centerX() - 2000, r.centerY() + 2000);
		View img = mfirmarimg.mostCurrent._imgfondo.getObject();
		assertEquals(new Rect(0, img.getHeight() - r.height(), r.width(), img.getHeight()), box());
	}

	@Test
	public void withoutALicenceTheFirstOfSeveralSignaturesIsUsed() throws Exception {
		start("doc.png");
		image(starter._shared_firma, "a.png", 200, 100, Color.BLUE);
		image(starter._shared_firma, "b.png", 200, 100, Color.RED);
		sign("doc.png");
		Rect r = box();
		// With two signatures the corner drag changes nothing and the box starts empty.
		drag(r.right, r.bottom, r.right, r.bottom + 60);
		assertEquals(r, box());
		assertEquals(0, drawn().getPixel(r.left + 8, r.top + 8));
		// Firma warns that only one signature can be kept; after OK the first one, blue a.png,
		// fills the box.
		tapButton("Firma");
		assertEquals("Sin licencia solo puede guardar una firma.", String.valueOf(shadowOf((AlertDialog) Device.dialog()).getMessage()));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, drawn().getPixel(r.left + 8, r.top + 8));
		assertTrue(Device.dialog() == null || !Device.dialog().isShowing());
	}

	@Test
	public void nuevaOpensTheSignatureEditor() throws Exception {
		start("doc.png");
		image(starter._shared_firma, "s.png", 200, 100, Color.BLUE);
		sign("doc.png");
		tapButton("Nueva");
		assertTrue(Device.top() instanceof mcrearfirma);
		// Device.stack holds two activities once the editor is open.
		assertEquals(2, Device.stack.size());
	}

	/** The saved image: same size and format, the signature in the box scaled to the image, the rest as before. */
	static void checkSaved(File f, Rect onScreen, int viewWidth, String magic) throws Exception {
		// The first two bytes as hex must match magic, so the file keeps the format its name calls
		// for.
		byte[] bytes = Files.readAllBytes(f.toPath());
		assertEquals(magic, String.format("%02x%02x", bytes[0], bytes[1]));
		Bitmap b = read(f);
		assertEquals(640, b.getWidth());
		assertEquals(800, b.getHeight());
		// k turns screen pixels into image pixels; for example a 480-wide view gives k = 640/480 ≈
		// 1.333, so a box left of 30 maps to 40.
		float k = 640f / viewWidth;
		int l = (int) (onScreen.left * k), t = (int) (onScreen.top * k), rr = (int) (onScreen.right * k), bb = (int) (onScreen.bottom * k);
		// Two points 3 pixels inside opposite corners and the centre must be blue, with 12 of room
		// for JPEG loss.
		for (int[] p : new int[][] {{l + 3, t + 3}, {rr - 3, bb - 3}, {(l + rr) / 2, (t + bb) / 2}})
			assertEquals(255, Color.blue(b.getPixel(p[0], p[1])), 12);
		// Points just outside the box and near two image corners must keep the grey's blue level.
		for (int[] p : new int[][] {{l - 3, t - 3}, {rr + 3, bb + 3}, {5, 795}, {635, 5}})
			assertEquals(0x80, Color.blue(b.getPixel(p[0], p[1])), 12);
	}

	@Test
	public void guardarOrFinalizarRewritesTheImageWithTheSignatureInTheBox() throws Exception {
		start("doc.png", "photo.jpg");
		image(starter._shared_firma, "s.png", 200, 100, Color.BLUE);
		sign("doc.png");
		Rect r = box();
		drag(r.right, r.bottom, r.right, r.bottom + 60);
		int w = mfirmarimg.mostCurrent._imgfondo.getWidth();
		// r is read again after the drag, and the saved file is checked against that box.
		r = box();
		tapButton("Guardar");
		assertTrue(Device.top() instanceof main);
		// Guardar returns to main and rewrites doc.png in place as PNG.
		checkSaved(new File(mod1._dir_actual, "doc.png"), r, w, "8950");
		// The signed image is still listed in main.
		assertNotNull(find(Device.top().getWindow().getDecorView(), "doc.png"));
		sign("photo.jpg");
		r = box();
		// The Finalizar menu item saves the same way, here as JPEG.
		Device.menu("Finalizar");
		assertTrue(Device.top() instanceof main);
		checkSaved(new File(mod1._dir_actual, "photo.jpg"), r, w, "ffd8");
	}

	@Test
	public void theUpArrowLeavesWithoutSaving() throws Exception {
		start("doc.png");
		image(starter._shared_firma, "s.png", 200, 100, Color.BLUE);
		byte[] before = Files.readAllBytes(new File(mod1._dir_actual, "doc.png").toPath());
		sign("doc.png");
		Device.top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		assertTrue(Device.top() instanceof main);
		// Leaving by the up arrow leaves the file unchanged byte for byte.
		assertArrayEquals(before, Files.readAllBytes(new File(mod1._dir_actual, "doc.png").toPath()));
	}
}

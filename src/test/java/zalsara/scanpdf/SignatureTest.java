/*
 * Robolectric tests of the signature screen mcrearfirma, reached from main through the Firmas menu
 * item. They cover drawing on the pad, the stroke width from the size spinner, colour choice,
 * clearing, saving with a one-signature limit when no licence is active, adding a signature from
 * the camera or an image picker, deleting, and leaving by the up arrow. open() starts the app,
 * writes image files into starter._shared_firma and only then opens the menu, so the screen lists
 * them. Strokes are sent as synthetic touches, the pad is rendered into a bitmap, and thickness()
 * measures ink per pixel column.
 */
package zalsara.scanpdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/** main, then the signatures already stored (earlier work), then the menu item Firmas. */
	static mcrearfirma open(String... stored) throws Exception {
		// Device.start() comes first and Device.menu() last: the files are written after the app
		// is up and before the screen opens, so the screen finds them when it fills its grid.
		Device.start();
		for (String s : stored)
			png(new File(starter._shared_firma, s), 60, 30, Color.BLUE);
		Device.menu("Firmas");
		return (mcrearfirma) Device.top();
	}

	/**
	 * Writes a solid w by h image in one colour; names ending in .png are saved as PNG, all others
	 * as JPEG, at quality 100.
	 */
	static void png(File f, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, o);
		}
	}

	/**
	 * Builds a one-off event at view coordinates (x, y), with down time and event time 0, and
	 * passes it through dispatchTouchEvent so the view's own touch handling runs; the event is
	 * recycled once dispatched.
	 */
	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger stroke on the pad from (x1,y) to (x2,y). */
	static void stroke(float x1, float x2, float y) {
		View pad = mcrearfirma.mostCurrent._pnldrawfirma.getObject();
		touch(pad, MotionEvent.ACTION_DOWN, x1, y);
		touch(pad, MotionEvent.ACTION_MOVE, x2, y);
		touch(pad, MotionEvent.ACTION_UP, x2, y);
		Device.settle();
	}

	/**
	 * The new bitmap starts fully transparent, so a pixel reads 0 wherever the pad draws nothing;
	 * tests that expect 0 rely on the pad having no opaque background.
	 */
	static Bitmap pad() {
		View v = mcrearfirma.mostCurrent._pnldrawfirma.getObject();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Ink across column x, in pixels (edge pixels count by their coverage). */
	static int thickness(Bitmap b, int x) {
		int a = 0;
		for (int y = 0; y < b.getHeight(); y++)
			a += Color.alpha(b.getPixel(x, y));
		return Math.round(a / 255f);
	}

	/**
	 * BitmapFactory.decodeStream returns null when it cannot decode the file, so an unreadable
	 * file shows up as a NullPointerException in the caller.
	 */
	static Bitmap read(File f) throws Exception {
		try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/**
	 * Takes Object so that wrapper getObject() results can be passed without a cast; performClick
	 * runs the click listener, then Device.settle() follows.
	 */
	static void click(Object wrapperView) {
		((View) wrapperView).performClick();
		Device.settle();
	}

	/**
	 * Reads the text through Robolectric's shadow of the current dialog. The cast fails if that
	 * dialog is not an AlertDialog, and a null message comes back as the string "null".
	 */
	static String message() {
		return String.valueOf(shadowOf((AlertDialog) Device.dialog()).getMessage());
	}

	/**
	 * Sorted because File.list gives no set order. This throws when the folder does not exist,
	 * because list() then returns null.
	 */
	static List<String> files() {
		List<String> l = new ArrayList<>(Arrays.asList(new File(starter._shared_firma).list()));
		java.util.Collections.sort(l);
		return l;
	}

	static List<ImageView> tiles() {
		List<ImageView> out = new ArrayList<>();
		collect(mcrearfirma.mostCurrent._svmain.getPanel().getObject(), out);
		return out;
	}

	/**
	 * Walks depth-first in child order, so tiles come back in layout order. Only ImageViews with a
	 * String tag count, and the tests expect that tag to be the file name.
	 */
	static void collect(View v, List<ImageView> out) {
		if (v instanceof ImageView && v.getTag() instanceof String)
			out.add((ImageView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void opensWithPadNameSizesColourAndAGridOfThreeARow() throws Exception {
		mcrearfirma a = open("a.png", "b.png", "c.png", "d.png");
		// The suggested name is Firma, two digits, a dash, two more digits and .png.
		assertTrue(mcrearfirma.mostCurrent._editnamefirma.getText().matches("Firma\\d\\d-\\d\\d\\.png"));
		Spinner sp = mcrearfirma.mostCurrent._spsize.getObject();
		List<Object> sizes = new ArrayList<>();
		for (int i = 0; i < sp.getCount(); i++)
			sizes.add(sp.getItemAtPosition(i));
		// The spinner holds the Integers 1 to 20 and starts on 5, the width the drawing tests
		// measure for one stroke.
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20]", sizes.toString());
		assertEquals(5, sp.getSelectedItem());
		assertEquals(Color.BLACK, ((android.graphics.drawable.ColorDrawable) mcrearfirma.mostCurrent._btncolor.getObject().getBackground()).getColor());
		assertEquals(0, thickness(pad(), 100));
		List<ImageView> t = tiles();
		List<Object> tags = new ArrayList<>();
		for (ImageView i : t)
			tags.add(i.getTag());
		assertEquals(Arrays.asList("a.png", "b.png", "c.png", "d.png"), tags);
		// Compares the tiles' parent cells. The first three share a top edge with growing left
		// edges, and the fourth starts a new row under the first, so there are three to a row.
		View p0 = (View) t.get(0).getParent(), p1 = (View) t.get(1).getParent(), p2 = (View) t.get(2).getParent(), p3 = (View) t.get(3).getParent();
		assertTrue(p0.getTop() == p1.getTop() && p1.getTop() == p2.getTop() && p0.getLeft() < p1.getLeft() && p1.getLeft() < p2.getLeft());
		assertTrue(p3.getLeft() == p0.getLeft() && p3.getTop() > p0.getTop());
		// The first tile's background is the stored a.png, which png() filled with blue.
		assertEquals(Color.BLUE, ((android.graphics.drawable.BitmapDrawable) t.get(0).getBackground()).getBitmap().getPixel(5, 5));
		assertTrue(Device.texts(a.getWindow().getDecorView()).contains("Firmas"));
	}

	@Test
	public void aFingerDrawsBlackStrokesFiveWide() throws Exception {
		open();
		// Two 5-wide strokes cross column 100 at y 40 and y 100, so the column sums to 10. The
		// point y 70 between them stays empty, and so does x 250, which is past the stroke end at
		// 200.
		stroke(20, 200, 40);
		stroke(20, 200, 100);
		Bitmap b = pad();
		assertEquals(Color.BLACK, b.getPixel(100, 40));
		assertEquals(Color.BLACK, b.getPixel(100, 100));
		assertEquals(0, b.getPixel(100, 70));
		assertEquals(0, b.getPixel(250, 40));
		assertEquals(10, thickness(b, 100));
	}

	@Test
	public void theSizePickedIsTheStrokeWidthAndClearsThePad() throws Exception {
		open();
		stroke(20, 200, 40);
		Spinner sp = mcrearfirma.mostCurrent._spsize.getObject();
		// Each chosen size must first clear the pad, then one stroke must measure exactly that
		// many pixels; 1 checks the low end, 18 and 20 the high end.
		for (int size : new int[] {18, 20, 1}) {
			int pos = 0;
			while (!Integer.valueOf(size).equals(sp.getItemAtPosition(pos)))
				pos++;
			sp.setSelection(pos);
			Device.settle();
			assertEquals(0, thickness(pad(), 100));
			stroke(20, 200, 60);
			assertEquals(size, thickness(pad(), 100));
		}
	}

	/**
	 * Opens the colour dialog with the colour button, lets action work on the dialog's view tree,
	 * then presses button to accept or cancel.
	 */
	static void pickColour(java.util.function.Consumer<ViewGroup> action, int button) {
		click(mcrearfirma.mostCurrent._btncolor.getObject());
		action.accept((ViewGroup) Device.dialog().getWindow().getDecorView());
		Device.press(button);
	}

	static void preset(ViewGroup d, int colour) {
		// Clicks the preset whose tag equals the colour as an Integer; find returns null and this
		// throws when no such preset exists.
		find(d, v -> Integer.valueOf(colour).equals(v.getTag())).performClick();
	}

	/**
	 * Pre-order search that returns the first match, the root included, or null.
	 */
	static View find(View v, java.util.function.Predicate<View> p) {
		if (p.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void theColourWheelRecoloursTheStrokes() throws Exception {
		open();
		stroke(20, 200, 40);
		int[] wheel = new int[1];
		pickColour(d -> {
			View w = find(d, v -> v.getId() == R.id.pnlcolors);
			Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
			w.draw(new Canvas(b));
			// Renders the wheel and samples the point at half its width and a fifth of its height,
			// then touches that same point, so the test knows which colour the touch should pick.
			wheel[0] = b.getPixel(w.getWidth() / 2, w.getHeight() / 5);
			touch(w, MotionEvent.ACTION_DOWN, w.getWidth() / 2, w.getHeight() / 5);
		}, AlertDialog.BUTTON_POSITIVE);
		assertNotEquals(Color.BLACK, wheel[0]);
		assertEquals(255, Color.alpha(wheel[0]));
		// The stroke already drawn takes the new colour, so the whole drawing is recoloured, not
		// only later strokes.
		assertEquals(wheel[0], pad().getPixel(100, 40));
		pickColour(d -> preset(d, Color.RED), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, pad().getPixel(100, 40));
		// Choosing green and cancelling leaves the red in place; a stroke drawn afterwards is red
		// too.
		pickColour(d -> preset(d, Color.GREEN), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.RED, pad().getPixel(100, 40));
		assertEquals(0, pad().getPixel(100, 80));
		stroke(20, 200, 100);
		assertEquals(Color.RED, pad().getPixel(100, 100));
	}

	@Test
	public void borrarClearsThePad() throws Exception {
		open();
		stroke(20, 200, 40);
		assertEquals(5, thickness(pad(), 100));
		click(mcrearfirma.mostCurrent._btnborrar.getObject());
		assertEquals(0, thickness(pad(), 100));
	}

	@Test
	public void saveWritesThePadAsPngOnceThenOffersTheLicence() throws Exception {
		open();
		stroke(20, 200, 40);
		mcrearfirma.mostCurrent._editnamefirma.setText("Mia.png");
		click(mcrearfirma.mostCurrent._btnsave.getObject());
		assertEquals("Guardado", message());
		// Pressing the positive button of the Guardado dialog returns to main.
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Device.top() instanceof main);
		assertEquals(Arrays.asList("Mia.png"), files());
		Bitmap b = read(new File(starter._shared_firma, "Mia.png"));
		// The saved file keeps the pad's coordinates: ink at (100, 40) and transparency at (100,
		// 80).
		assertEquals(Color.BLACK, b.getPixel(100, 40));
		assertEquals(0, b.getPixel(100, 80));
		// Second signature: with one already stored and no licence, saving is refused. The
		// dialog's positive button reads Comprar and leads to mcomprarliciencia, and no file is
		// added.
		Device.menu("Firmas");
		stroke(20, 200, 40);
		click(mcrearfirma.mostCurrent._btnsave.getObject());
		assertEquals("Sin licencia solo puede guardar una firma.", message());
		assertEquals("Comprar", ((AlertDialog) Device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Device.top() instanceof mcomprarliciencia);
		assertEquals(Arrays.asList("Mia.png"), files());
	}

	@Test
	public void aPhotoBecomesASignatureOnceThenBothSourcesAreRefused() throws Exception {
		open();
		click(mcrearfirma.mostCurrent._btnfoto.getObject());
		// The last intent sent out is the camera request; its output extra is the URI the photo
		// must be written to.
		Intent cam = Device.outside.get(Device.outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", cam.getAction());
		Uri out = cam.getParcelableExtra("output");
		Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Acts as the camera: writes an 80 by 40 red JPEG to that URI, then answers RESULT_OK with
		// no data intent.
		try (java.io.OutputStream o = Device.app().getContentResolver().openOutputStream(out)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, o);
		}
		Device.answer(Activity.RESULT_OK, null);
		assertTrue(Device.top() instanceof mcrearfirma);
		List<String> f = files();
		assertEquals(1, f.size());
		// The photo is stored as Firma, digits and .png, and it is shown as the first tile.
		assertTrue(f.get(0).matches("Firma\\d+\\.png"));
		assertEquals(Arrays.asList(f.get(0)), Arrays.asList(tiles().get(0).getTag()));
		Bitmap b = read(new File(starter._shared_firma, f.get(0)));
		// A width of 80 shows the photo is stored unscaled; the colour check allows for JPEG loss.
		assertEquals(80, b.getWidth());
		int px = b.getPixel(40, 20);
		assertTrue(Color.red(px) > 240 && Color.green(px) < 16 && Color.blue(px) < 16);
		// With one signature stored, both the camera and the import button show the licence
		// message and send no further intent, so the intent count and the folder stay unchanged.
		int asked = Device.outside.size();
		for (Object button : new Object[] {mcrearfirma.mostCurrent._btnfoto.getObject(), mcrearfirma.mostCurrent._btnimpor.getObject()}) {
			click(button);
			assertEquals("Sin licencia solo puede guardar una firma.", message());
			Device.press(AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(Device.top() instanceof mcrearfirma);
		assertEquals(asked, Device.outside.size());
		assertEquals(f, files());
	}

	@Test
	public void aPickedImageBecomesASignature() throws Exception {
		open();
		click(mcrearfirma.mostCurrent._btnimpor.getObject());
		Intent pick = Device.outside.get(Device.outside.size() - 1);
		// The import button asks for any image through ACTION_GET_CONTENT. The answer carries a
		// file URI to a green PNG in the cache folder, and the stored copy keeps that green.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		File picked = new File(Device.app().getCacheDir(), "picked.png");
		png(picked, 50, 20, Color.GREEN);
		Device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertTrue(Device.top() instanceof mcrearfirma);
		List<String> f = files();
		assertEquals(1, f.size());
		assertEquals(f.get(0), tiles().get(0).getTag());
		assertEquals(Color.GREEN, read(new File(starter._shared_firma, f.get(0))).getPixel(10, 10));
	}

	@Test
	public void aCancelledCameraOrPickerStoresNothing() throws Exception {
		open();
		for (Object button : new Object[] {mcrearfirma.mostCurrent._btnfoto.getObject(), mcrearfirma.mostCurrent._btnimpor.getObject()}) {
			click(button);
			// While the outside app is open, mtakeimg is on top; a cancelled answer brings
			// mcrearfirma back with no file and no tile.
			assertTrue(Device.top() instanceof mtakeimg);
			Device.answer(Activity.RESULT_CANCELED, null);
			assertTrue(Device.top() instanceof mcrearfirma);
		}
		assertEquals(Arrays.asList(), files());
		assertEquals(0, tiles().size());
	}

	@Test
	public void deleteFromTheListOrATileAfterAsking() throws Exception {
		open("a.png", "b.png");
		click(mcrearfirma.mostCurrent._btndelete.getObject());
		AlertDialog list = (AlertDialog) Device.dialog();
		// The delete button lists both stored files; picking the second one asks to confirm
		// deleting b.png.
		assertEquals(2, list.getListView().getCount());
		assertTrue(String.valueOf(list.getListView().getItemAtPosition(1)).contains("b.png"));
		Device.pick(1);
		assertEquals("Eliminar firma b.png", message());
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("a.png"), files());
		assertEquals(1, tiles().size());
		// Clicking a tile also asks first, with two spaces before the name, unlike the list path.
		// The negative button keeps the file; the positive one deletes it and its tile.
		click(tiles().get(0));
		assertEquals("Eliminar firma  a.png", message());
		Device.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("a.png"), files());
		click(tiles().get(0));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(), files());
		assertEquals(0, tiles().size());
		click(mcrearfirma.mostCurrent._btndelete.getObject());
		// With no signatures left, the delete button only shows a toast.
		assertEquals("No sign/Firmas", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUpArrowLeaves() throws Exception {
		// The up arrow arrives as a menu item with android.R.id.home and returns to main.
		open().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		assertTrue(Device.top() instanceof main);
	}
}

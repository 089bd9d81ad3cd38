/*
 * Checks the app's helper routines in mod1, dbutils, idioma and xuiviewsutils against a running
 * main screen. Each test starts from Device.reset and Device.start, takes main's activityBA and
 * calls the helpers directly with it. Small images are written into the app's shared folders with
 * image and measured with kind, which reads only the file header. Intents the helpers send to
 * other apps are read back from Device.outside after settling. Settings written with
 * dbutils._setconfigvalue, such as OriginalSize, change how later calls in the same test behave.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	main m;
	BA ba;

	/**
	 * Reset comes first so statics left by an earlier test do not leak in; ba is the activity's BA
	 * that every helper call below takes as its first argument.
	 */
	@Before
	public void setUp() throws Exception {
		Device.reset();
		m = Device.start();
		ba = m.activityBA;
	}

	/** Writes a w x h image (solid, or noise) in the given format. */
	private static File image(String dir, String name, int w, int h, Bitmap.CompressFormat f, boolean noise) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (noise) {
			int[] px = new int[w * h];
			// Seed 1 gives the same noise, and so the same file size, on every run; OR-ing in
			// 0xFF000000 keeps every pixel opaque.
			Random r = new Random(1);
			for (int i = 0; i < px.length; i++)
				px[i] = 0xFF000000 | r.nextInt(0x1000000);
			b.setPixels(px, 0, w, 0, 0, w, h);
		} else
			b.eraseColor(0xFF336699);
		File file = new File(dir, name);
		try (FileOutputStream o = new FileOutputStream(file)) {
			b.compress(f, 100, o);
		}
		return file;
	}

	/** "image/png 800x600" of a written file. */
	private static String kind(String dir, String name) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the header is decoded: outMimeType, outWidth and outHeight are filled and no pixel
		// memory is allocated, so even a 3500-wide image is cheap to measure.
		o.inJustDecodeBounds = true;
		try (java.io.InputStream in = new java.io.FileInputStream(new File(dir, name))) {
			BitmapFactory.decodeStream(in, null, o);
		}
		return o.outMimeType + " " + o.outWidth + "x" + o.outHeight;
	}

	/**
	 * Settling first moves the activity starts the helper asked for into Device.outside; the last
	 * entry is the newest, and an empty list makes get throw.
	 */
	private Intent lastOutside() {
		Device.settle();
		return Device.outside.get(Device.outside.size() - 1);
	}

	@Test
	public void shareAndViewIntentsCarryTheFileProviderUri() throws Exception {
		String root = starter._sharedrootdir;
		image(root, "pedido.png", 4, 4, Bitmap.CompressFormat.PNG, false);
		// The FileProvider maps sharedrootdir to the "shared" path under the
		// zalsara.scanpdf.provider authority, so the file name is appended after it.
		Uri uri = (Uri) mod1._getfileuricompat(ba, root, "pedido.png");
		assertEquals("content://zalsara.scanpdf.provider/shared/pedido.png", uri.toString());

		// Each share helper wraps its ACTION_SEND intent in a chooser, so the real intent is read
		// from the chooser's EXTRA_INTENT and must carry the same content Uri.
		mod1._sharefile(ba, "pedido.png");
		Intent c = lastOutside();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertEquals("Seleccione Medio", c.getStringExtra(Intent.EXTRA_TITLE));
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("plain/text", s.getType());
		assertEquals("Scanner Lite", s.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Creado con: ", s.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(uri, s.getParcelableExtra(Intent.EXTRA_STREAM));
		// Masking with the flag checks that read permission is granted whatever other flags are
		// also set.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, s.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

		mod1._sharedocument(ba, "pedido.png");
		c = lastOutside();
		assertEquals("Compartir con", c.getStringExtra(Intent.EXTRA_TITLE));
		s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Documento escaneado\nlink App: \n", s.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Documento escaneado Pdf/Jpeg/zip", s.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(uri, s.getParcelableExtra(Intent.EXTRA_STREAM));

		// No file name is passed here, yet the view intent must point at the pedido.png written
		// above and be typed image/png.
		mod1._viewpedidoimage(ba);
		c = lastOutside();
		assertEquals("Escoje Gestor de Imagen", c.getStringExtra(Intent.EXTRA_TITLE));
		Intent v = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals(uri, v.getData());
		assertEquals("image/png", v.getType());
	}

	@Test
	public void encryptedTextDecryptsBack() throws Exception {
		// The round trip must restore the exact text; the encrypted form must differ from it and
		// hold only Base64 letters and whitespace, so it can be stored as a string.
		String secret = "2031-12-31 23:59";
		String enc = mod1._encrypttext(ba, secret);
		assertNotEquals(secret, enc);
		assertTrue(enc.matches("[A-Za-z0-9+/=\\s]+"));
		assertEquals(secret, mod1._decrypttext(ba, enc));
	}

	@Test
	public void formatByteScalesAsWritten() throws Exception {
		// The expected strings fix the scaling: 0 and 512 stay whole, 1500 becomes 1.5, the sign
		// of -2250000 is kept as -2.25, and 0.00025 becomes 250 followed by the micro sign.
		assertEquals("0B", mod1._formatbyte(ba, 0, "B"));
		assertEquals("512B", mod1._formatbyte(ba, 512, "B"));
		assertEquals("1.5B", mod1._formatbyte(ba, 1500, "B"));
		assertEquals("-2.25B", mod1._formatbyte(ba, -2250000, "B"));
		assertEquals("250\u03bcB", mod1._formatbyte(ba, 0.00025f, "B"));
	}

	@Test
	public void renameOnlyWhenTheSourceExistsAndTheTargetDoesNot() throws Exception {
		// Three cases: an existing source with a free target is moved with its byte size
		// unchanged; a missing source returns false; an occupied target returns false and leaves
		// the source in place.
		String d = starter._shared_data;
		image(d, "a.png", 4, 4, Bitmap.CompressFormat.PNG, false);
		long size = new File(d, "a.png").length();
		assertTrue(mod1._renamefile(ba, d, "a.png", "b.png"));
		assertFalse(new File(d, "a.png").exists());
		assertEquals(size, new File(d, "b.png").length());
		assertFalse(mod1._renamefile(ba, d, "a.png", "c.png"));
		image(d, "c.png", 2, 2, Bitmap.CompressFormat.PNG, false);
		assertFalse(mod1._renamefile(ba, d, "b.png", "c.png"));
		assertTrue(new File(d, "b.png").exists());
	}

	@Test
	public void presResizeShrinksOnlyImagesOver3000AndKeepsTheFormat() throws Exception {
		// Only images whose longer side passes 3000 are scaled, by 0.7 here: 3500x1000 becomes
		// 2450x700 and 1000x3200 becomes 700x2240, while 800x600 keeps its size; each output keeps
		// its input format.
		String in = starter._shared_data, out = starter._sharedrootdir + "/OutImg";
		image(in, "wide.png", 3500, 1000, Bitmap.CompressFormat.PNG, false);
		image(in, "tall.jpg", 1000, 3200, Bitmap.CompressFormat.JPEG, false);
		image(in, "small.jpeg", 800, 600, Bitmap.CompressFormat.JPEG, false);
		assertTrue(mod1._image_presresize(ba, in, "wide.png", out, "w.png"));
		assertEquals("image/png 2450x700", kind(out, "w.png"));
		assertTrue(mod1._image_presresize(ba, in, "tall.jpg", out, "t.jpg"));
		assertEquals("image/jpeg 700x2240", kind(out, "t.jpg"));
		assertTrue(mod1._image_presresize(ba, in, "small.jpeg", out, "s.jpg"));
		assertEquals("image/jpeg 800x600", kind(out, "s.jpg"));
		// A missing source is reported by returning false and showing a toast, not by throwing.
		assertFalse(mod1._image_presresize(ba, in, "none.png", out, "n.png"));
		assertEquals("Nombre equivocado", ShadowToast.getTextOfLatestToast());
		// With OriginalSize set to 1 the same 3500x1000 image is written unscaled, overwriting the
		// earlier w.png.
		dbutils._setconfigvalue(ba, "OriginalSize", "1");
		assertTrue(mod1._image_presresize(ba, in, "wide.png", out, "w.png"));
		assertEquals("image/png 3500x1000", kind(out, "w.png"));
	}

	@Test
	public void resizeCompressFitsDocumentLimitsInPlace() throws Exception {
		// Input and output are the same file, so each call overwrites its source. Expected fits:
		// portrait 1500x2000 to 1080x1440 (factor 0.72) and landscape 2400x1000 to 1920x800
		// (factor 0.8), aspect and format kept.
		String d = starter._shared_fig;
		image(d, "p.jpg", 1500, 2000, Bitmap.CompressFormat.JPEG, false);
		image(d, "l.png", 2400, 1000, Bitmap.CompressFormat.PNG, false);
		// Noise defeats JPEG compression, so this file passes 500 kB although 1000x1200 is within
		// the limits; for it only the byte size must drop.
		File big = image(d, "big.jpg", 1000, 1200, Bitmap.CompressFormat.JPEG, true);
		long bigSize = big.length();
		assertTrue(bigSize > 500000);
		assertTrue(mod1._image_resizecompress(ba, d, "p.jpg", d, "p.jpg"));
		assertEquals("image/jpeg 1080x1440", kind(d, "p.jpg"));
		assertTrue(mod1._image_resizecompress(ba, d, "l.png", d, "l.png"));
		assertEquals("image/png 1920x800", kind(d, "l.png"));
		assertTrue(mod1._image_resizecompress(ba, d, "big.jpg", d, "big.jpg"));
		assertEquals("image/jpeg 1000x1200", kind(d, "big.jpg"));
		assertTrue(big.length() < bigSize);
		// OriginalSize 1 turns the resizing off, so a freshly written 1500x2000 keeps its
		// dimensions.
		dbutils._setconfigvalue(ba, "OriginalSize", "1");
		image(d, "p.jpg", 1500, 2000, Bitmap.CompressFormat.JPEG, false);
		assertTrue(mod1._image_resizecompress(ba, d, "p.jpg", d, "p.jpg"));
		assertEquals("image/jpeg 1500x2000", kind(d, "p.jpg"));
	}

	@Test
	public void fileExtensionAndContentColumn() throws Exception {
		// The extension runs from the last dot, with its case kept, even when a folder name before
		// it contains a dot.
		assertEquals(".PNG", mod1._getfileextension(ba, "a.b/scan.PNG"));
		assertEquals(".jpg", mod1._getfileextension(ba, "x.tar.jpg"));
		image(starter._sharedrootdir, "col.png", 4, 4, Bitmap.CompressFormat.PNG, false);
		String uri = mod1._getfileuricompat(ba, starter._sharedrootdir, "col.png").toString();
		// The content Uri is queried through the FileProvider: _display_name and _size come from
		// its columns, and an unknown column name yields an empty string.
		assertEquals("col.png", mod1._getcontentcolumn(ba, "_display_name", uri));
		assertEquals(String.valueOf(new File(starter._sharedrootdir, "col.png").length()), mod1._getcontentcolumn(ba, "_size", uri));
		assertEquals("", mod1._getcontentcolumn(ba, "nope", uri));
	}

	@Test
	public void datesAndReportName() throws Exception {
		// Dates use the ISO yyyy-MM-dd form, the quoted form wraps it in single quotes, and the
		// report name starts with the day as ddMMMyyyy in the default locale, then six digits.
		String today = java.time.LocalDate.now().toString();
		assertEquals(today, mod1._get_date_hoy(ba, false));
		assertEquals("'" + today + "'", mod1._get_date_hoy(ba, true));
		assertTrue(mod1._get_fecha_now(ba).matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		String day = new java.text.SimpleDateFormat("ddMMMyyyy").format(new java.util.Date());
		assertTrue(mod1._createnamereport_excel(ba).matches(day + "\\d{6}"));
	}

	@Test
	public void textHelpers() throws Exception {
		// Links of the open?id= form are rewritten to the uc?export=download&id= form with the id
		// kept; quotes and semicolons are dropped from text; the pattern check is expected to
		// accept arbitrary text.
		assertEquals("https://drive.google.com/uc?export=download&id=1AbC-x_Y",
				mod1._get_direct_link_url(ba, "https://drive.google.com/open?id=1AbC-x_Y"));
		assertEquals("abc", mod1._sanitizetext(ba, "a'b;c"));
		assertTrue(mod1._matchespattern(ba, "anything"));
	}

	@Test
	public void formatViewsAndEnablePanels() throws Exception {
		// Views are built on main and wrapped with ConvertToWrapper; b, e and sp go into the
		// scroll view's panel and top straight onto the activity, so _format_allview must reach
		// both levels.
		ButtonWrapper b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), new Button(m));
		ButtonWrapper top = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), new Button(m));
		ButtonWrapper ib = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), new Button(m));
		EditTextWrapper e = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), new EditText(m));
		SpinnerWrapper sp = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), new SpinnerWrapper.B4ASpinner(m));
		PanelWrapper list = m._svmain.getPanel();
		list.AddView((View) b.getObject(), 0, 0, 200, 60);
		list.AddView((View) e.getObject(), 0, 60, 200, 60);
		list.AddView((View) sp.getObject(), 0, 120, 200, 60);
		m._activity.AddView((View) top.getObject(), 0, 300, 200, 60);
		// Expected: buttons get a GradientDrawable in mod1.buttonColor with black 14 text, edit
		// texts a white GradientDrawable with 12 text, and spinners a 200-wide bitmap background
		// whose pixel near the right edge differs from the middle one.
		mod1._format_allview(ba, m._activity);
		for (ButtonWrapper bw : new ButtonWrapper[] {b, top}) {
			assertEquals(mod1.buttonColor, ((GradientDrawable) bw.getObject().getBackground()).getColor().getDefaultColor());
			assertEquals(Common.Colors.Black, bw.getObject().getCurrentTextColor());
			assertEquals(14f, bw.getTextSize(), 0.01);
		}
		assertEquals(Common.Colors.White, ((GradientDrawable) e.getObject().getBackground()).getColor().getDefaultColor());
		assertEquals(12f, e.getTextSize(), 0.01);
		Bitmap spBg = ((BitmapDrawable) sp.getObject().getBackground()).getBitmap();
		assertEquals(200, spBg.getWidth());
		assertNotEquals(spBg.getPixel(100, 30), spBg.getPixel(185, 30));

		// p holds inner, which holds ib, so both _format_allview_panel and _setpanelenabled must
		// reach a view two panels down.
		PanelWrapper p = new PanelWrapper(), inner = new PanelWrapper();
		p.Initialize(ba, "");
		inner.Initialize(ba, "");
		p.AddView((View) inner.getObject(), 0, 0, 200, 100);
		inner.AddView((View) ib.getObject(), 0, 0, 200, 60);
		mod1._format_allview_panel(ba, p);
		assertEquals(mod1.buttonColor, ((GradientDrawable) ib.getObject().getBackground()).getColor().getDefaultColor());

		mod1._format_button_img(ba, b, "ok.png");
		Bitmap bg = ((BitmapDrawable) b.getObject().getBackground()).getBitmap();
		assertEquals(200, bg.getWidth());
		// OR-ing 0x030303 ignores the two lowest bits of each colour channel, so the top-middle
		// pixel must be opaque with every channel at 252 or more.
		assertEquals(0xFFFFFFFF, bg.getPixel(100, 1) | 0x00030303);

		mod1._setpanelenabled(ba, p, false);
		assertFalse(ib.getObject().isEnabled());
		mod1._setpanelenabled(ba, p, true);
		assertTrue(ib.getObject().isEnabled());
	}

	@Test
	public void fontScaleFollowsTheUserSetting() throws Exception {
		// With the default font scale of 1 the size is unchanged; after setting 1.25 and calling
		// _loadfontscale, 14 becomes 11.2, which is 14 / 1.25, cancelling the system scale.
		assertEquals(16f, mod1._scale_font(ba, 16), 0.001);
		Device.app().getResources().getConfiguration().fontScale = 1.25f;
		mod1._loadfontscale(ba);
		assertEquals(11.2f, mod1._scale_font(ba, 14), 0.001);
	}

	@Test
	public void clickSoundPlaysTheAsset() throws Exception {
		// The media info provider gives every source a 100 ms duration and no preparation delay,
		// so the player can start at once and is expected to play at full left volume.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		mod1._sound_clic(ba);
		assertTrue(mod1.soundPlayer.IsPlaying());
		assertEquals(1f, shadowOf(mod1.soundPlayer.getObject()).getLeftVolume(), 0);
	}

	@Test
	public void translationFollowsTheLanguage() throws Exception {
		// With the default language the key comes back as is; with _id_idioma "2" it is
		// translated, and an unknown key is returned unchanged.
		assertEquals("Firmar", mod1._gettranslation(ba, "Firmar"));
		idioma._id_idioma = "2";
		assertEquals("Sign", mod1._gettranslation(ba, "Firmar"));
		assertEquals("NoSuchKey", mod1._gettranslation(ba, "NoSuchKey"));
	}

	@Test
	public void hapticFeedbackOnAView() throws Exception {
		// The helper must ask the view itself for VIRTUAL_KEY feedback, which the view's shadow
		// records.
		View v = m.findViewById(android.R.id.content);
		xuiviewsutils._performhapticfeedback(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v));
		assertEquals(android.view.HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(v).lastHapticFeedbackPerformed());
	}

	@Test
	public void fillerPanelPadsTheListToItsHeight() throws Exception {
		// The list is 800 tall. On an empty list no filler is added; with one 200-tall item the
		// filler is 800 - 200 - 3 dip high, filled with the given colour, and the content height
		// ends 1 dip short of 800.
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "");
		m._activity.AddView((View) base.getObject(), 0, 0, 300, 800);
		b4a.example3.customlistview clv = new b4a.example3.customlistview();
		clv._initialize(ba, null, "clv");
		clv._designercreateview(base.getObject(), null, null);
		xuiviewsutils._addfillerpanel(ba, clv, 0xFFFF0000);
		assertEquals(0, clv._getsize());
		B4XViewWrapper item = xuiviewsutils._xui.CreatePanel(ba, "");
		item.SetLayoutAnimated(0, 0, 0, 300, 200);
		clv._add(item, "x");
		xuiviewsutils._addfillerpanel(ba, clv, 0xFFFF0000);
		assertEquals(2, clv._getsize());
		B4XViewWrapper filler = clv._getrawlistitem(1).Panel;
		assertEquals(800 - 200 - Common.DipToCurrent(3), filler.getHeight());
		assertEquals(0xFFFF0000, ((android.graphics.drawable.ColorDrawable) ((View) filler.getObject()).getBackground()).getColor());
		assertEquals(800 - Common.DipToCurrent(1), clv._sv.getScrollViewContentHeight());
	}

	@Test
	public void createdViewsAndTheirSetters() throws Exception {
		// The created image view is 100 dip wide with FIT_CENTER scaling; setting a bitmap through
		// _setviewbitmap switches it to FIT_XY and shows exactly that bitmap object.
		b4ximageview iv = xuiviewsutils._createb4ximageview(ba);
		assertEquals(Common.DipToCurrent(100), iv._mbase.getLayoutParams().width);
		assertEquals(ImageView.ScaleType.FIT_CENTER, iv._iv.getScaleType());
		assertEquals(-5592406, ((android.graphics.drawable.ColorDrawable) iv._mbase.getBackground()).getColor());

		B4XViewWrapper lbl = xuiviewsutils._createlabel(ba);
		xuiviewsutils._setviewtext(ba, lbl, "Hola");
		assertEquals("Hola", ((TextView) lbl.getObject()).getText().toString());
		xuiviewsutils._setviewalpha(ba, lbl, 0.25f);
		assertEquals(0.25f, ((View) lbl.getObject()).getAlpha(), 0);

		B4XViewWrapper img = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), iv._iv);
		B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
		bmp.setObject(Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
		xuiviewsutils._setviewbitmap(ba, img, bmp);
		assertEquals(bmp.getObject(), ((BitmapDrawable) iv._iv.getDrawable()).getBitmap());
		assertEquals(ImageView.ScaleType.FIT_XY, iv._iv.getScaleType());
	}
}

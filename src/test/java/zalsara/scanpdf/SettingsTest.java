/*
 * Opens mconfiguracion from main's menu before each test and works it through its list rows,
 * reading each row as its texts joined by a bar. Tapping a row opens a dialog, which the helpers
 * answer with Device.pick or Device.press. The modal margin dialog is answered by a task posted to
 * the main looper before the tap. A change is checked by its confirmation message, by the value
 * dbutils stores under its key and, where it applies, by the fields of mcompartir._settings. Rows
 * 3 to 6 need a licence and are checked only for refusing and for leading to mcomprarliciencia.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the settings screen (mconfiguracion), opened from main's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		Device.reset();
		Device.start();
		Device.menu("Configuración");
		assertTrue(Device.top() instanceof mconfiguracion);
	}

	@Test
	public void opensShowingTheStoredOptionsWithTheirIcons() {
		// Rows are addressed by position below: row 0 is page size, row 2 the margin and row 7 the
		// language.
		assertEquals(Arrays.asList(" Tamaño de pagina|A4 ( 21Cm x 29.7Cm )", " Orientación|Automática según la imagen", " Margen|1cm",
				" N° de hoja|Ninguna", " Ajustar imagen a la hoja|Desactivado", " Fecha de creación en el PDF|Desactivado",
				" Tamaño de imagen|Reducir imagen", " Idioma /Idioma|Español"), rows());
		// Rows 1 and 2 share row 0's icon, rows 4 to 6 share row 3's, and the language row has its
		// own; the three icons must all differ.
		Bitmap opc = icon(0), premium = icon(3), lang = icon(7);
		for (int i = 1; i < 7; i++)
			assertTrue("row " + i, icon(i).sameAs(i < 3 ? opc : premium));
		assertFalse(opc.sameAs(premium) || opc.sameAs(lang) || premium.sameAs(lang));
	}

	@Test
	public void pageSizeIsPickedFromPagesize() throws Exception {
		tap(0);
		// Item 3 of the page size list is A5, which is stored as 4, so list position and stored id
		// differ here.
		assertEquals("A5 ( 14.8Cm x 21Cm )", ((AlertDialog) Device.dialog()).getListView().getAdapter().getItem(3));
		Device.pick(3);
		assertSaved("Page_Size", "4");
		assertEquals(" Tamaño de pagina|A5 ( 14.8Cm x 21Cm )", rows().get(0));
		assertEquals(4, mcompartir._settings.PageSizeId);
		// The chosen size in cm is copied into the settings together with its id.
		assertEquals(14.8, mcompartir._settings.WidthCm, 1e-9);
		assertEquals(21, mcompartir._settings.HeightCm, 1e-9);
	}

	@Test
	public void orientationIsPicked() throws Exception {
		tap(1);
		// Position 2 is stored as 2 and shown as Horizontal.
		Device.pick(2);
		assertSaved("Page_Orientation", "2");
		assertEquals(" Orientación|Horizontal", rows().get(1));
		assertEquals(2, mcompartir._settings.Orientation);
	}

	@Test
	public void marginIsTypedAndOnlyZeroToTenIsKept() throws Exception {
		// 12 is above 10: an error message appears, and the stored 1 and the row stay as they
		// were.
		typeMargin("12");
		assertEquals("El margen debe estar entre 0 y 10 cm.", message());
		assertEquals("1", dbutils._getconfigvalue(null, "Page_Margin"));
		assertEquals(" Margen|1cm", rows().get(2));
		// A decimal value is accepted and stored as typed.
		typeMargin("2.5");
		assertSaved("Page_Margin", "2.5");
		assertEquals(" Margen|2.5cm", rows().get(2));
		assertEquals(2.5, mcompartir._settings.MarginCm, 1e-9);
	}

	@Test
	public void marginKeepsTenRefusesNonNumbersAndIgnoresCancel() throws Exception {
		// 10 itself is accepted, so the upper bound is inclusive.
		typeMargin("10");
		assertSaved("Page_Margin", "10");
		// A lone minus sign is not a number and gets the same range message.
		typeMargin("-");
		assertEquals("El margen debe estar entre 0 y 10 cm.", message());
		// The neutral button closes the dialog without saving the typed 3.
		typeMargin("3", AlertDialog.BUTTON_NEUTRAL);
		assertFalse(Device.dialog().isShowing());
		assertEquals("10", dbutils._getconfigvalue(null, "Page_Margin"));
		assertEquals(" Margen|10cm", rows().get(2));
		assertEquals(10, mcompartir._settings.MarginCm, 1e-9);
	}

	@Test
	public void licensedOptionsAreRefusedWithoutTheLicence() throws Exception {
		// keys[i] is the config key of row 3 + i; each row is first refused with the negative
		// button, then accepted with the positive one.
		String[] keys = {"Page_Number", "AjustarImagen", "Page_Fecha", "OriginalSize"};
		for (int i = 0; i < 4; i++) {
			int row = 3 + i;
			tap(row);
			assertEquals(keys[i], "Esta opción requiere licencia. ¿Desea adquirirla?", message());
			Device.press(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(keys[i], Device.dialog().isShowing());
			assertTrue(Device.top() instanceof mconfiguracion);
			// Refusing keeps the option at 0 and stays on the settings screen.
			assertEquals(keys[i], "0", dbutils._getconfigvalue(null, keys[i]));
			// Set to true so that the next check shows the licence screen opened from here clears
			// it.
			mcomprarliciencia._recoverlicensemode = true;
			tap(row);
			Device.press(AlertDialog.BUTTON_POSITIVE);
			assertTrue(keys[i], Device.top() instanceof mcomprarliciencia);
			assertFalse(mcomprarliciencia._recoverlicensemode);
			assertEquals(keys[i], "0", dbutils._getconfigvalue(null, keys[i]));
			// Finishing the licence screen returns to settings for the next row.
			Device.top().finish();
			Device.settle();
			assertTrue(Device.top() instanceof mconfiguracion);
		}
	}

	@Test
	public void languageChangeRebuildsTheScreenInTheNewLanguage() throws Exception {
		// Position 1 is the second language, stored as 2 both in the database and in
		// idioma._id_idioma.
		tap(7);
		Device.pick(1);
		assertEquals("2", dbutils._getconfigvalue(null, "Lenguaje"));
		assertEquals("2", idioma._id_idioma);
		// The page size row keeps its Spanish label while the other rows switch to English.
		assertEquals(Arrays.asList(" Tamaño de pagina|A4 ( 21Cm x 29.7Cm )", " Orientation|Automatic, by image", " Margin|1cm",
				" Page no.|None", " Fit image to page|Off", " Creation date on the PDF|Off", " Image size|Reduce image",
				" Language /Idioma|English"), rows());
		// The rebuilt list answers taps too; list() takes the newest one.
		tap(1);
		assertEquals("Page orientation", shadowOf((AlertDialog) Device.dialog()).getTitle().toString());
	}

	@Test
	public void upArrowGoesBackToMain() {
		// The up arrow is the first ImageButton found in the window.
		View up = find(Device.top().getWindow().getDecorView(), ImageButton.class);
		assertEquals("Navigate up", up.getContentDescription().toString());
		up.performClick();
		Device.settle();
		assertTrue(Device.top() instanceof main);
	}

	private static void assertSaved(String key, String value) throws Exception {
		// Each save shows Guardado before the value is read back.
		assertEquals("Guardado", message());
		assertEquals(value, dbutils._getconfigvalue(null, key));
	}

	private static void typeMargin(String text) {
		typeMargin(text, AlertDialog.BUTTON_POSITIVE);
	}

	/** Taps the margin row; the modal dialog it opens is answered with this text and button. */
	private static void typeMargin(String text, int button) {
		// The dialog holds up tap until it is answered, so the answer is posted to the main looper
		// first and runs once the dialog is up.
		shadowOf(Looper.getMainLooper()).post(() -> {
			AlertDialog d = (AlertDialog) Device.dialog();
			((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(text);
			d.getButton(button).performClick();
		}, 0);
		tap(2);
	}

	private static String message() {
		// Reads the message of the latest dialog through the platform id android.R.id.message.
		return ((TextView) Device.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** The list in front (a language change adds a new one on top). */
	private static ListView list() {
		List<View> all = new ArrayList<>();
		all(Device.top().getWindow().getDecorView(), ListView.class, all);
		// The last ListView in depth-first order is taken as the one in front.
		return (ListView) all.get(all.size() - 1);
	}

	private static void tap(int position) {
		ListView lv = list();
		// The row view is built from the adapter and passed with the position as both position and
		// id, which is what the item click listener receives.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Device.settle();
	}

	private static List<String> rows() {
		ListView lv = list();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(String.join("|", Device.texts(lv.getAdapter().getView(i, null, lv))));
		return out;
	}

	private static Bitmap icon(int position) {
		ListView lv = list();
		ImageView iv = (ImageView) find(lv.getAdapter().getView(position, null, lv), ImageView.class);
		// The row's first ImageView must hold a BitmapDrawable, or the cast throws
		// ClassCastException.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	private static View find(View v, Class<?> type) {
		List<View> all = new ArrayList<>();
		all(v, type, all);
		// The first match in depth-first order, parents before children; no match throws
		// IndexOutOfBoundsException.
		return all.get(0);
	}

	private static void all(View v, Class<?> type, List<View> out) {
		// The view itself is collected before its children, so matches come out in pre-order.
		if (type.isInstance(v))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), type, out);
	}
}

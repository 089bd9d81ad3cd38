/*
 * Drives the licence screen mcomprarliciencia, the licence service and mod1's licence check under
 * Robolectric, reaching the screen from main's menu. Purchases are put into BillingClientWrapper's
 * static owned list by reflection, each signed with a freshly made RSA key. The list is cleared
 * after each test so no purchase reaches the next one. Results are read from three places: views
 * looked up by resource name, log lines under the B4A tag, and values stored through dbutils,
 * several of them encrypted by mod1. Most tests end by checking that mod1.isProActive is still
 * false.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.objects.BillingClientWrapper;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	/**
	 * The account name chooseAccount always returns; it is later expected in the mail label, in
	 * the screen texts and, after decryption, in the stored Email.
	 */
	static final String MAIL = "user@example.com";

	@Before
	public void setUp() throws Exception {
		// The test that loops over two cases calls reset again on each pass.
		Device.reset();
	}

	@After
	public void tearDown() throws Exception {
		// owned is static, so purchases added by own() would otherwise still be there in the next
		// test.
		owned().clear();
	}

	@SuppressWarnings("unchecked")
	private static List<Purchase> owned() throws Exception {
		// The field is private and static, so it is read by reflection with a null instance; the
		// list returned is the same object, and adding to it changes what billing reports.
		Field f = BillingClientWrapper.class.getDeclaredField("owned");
		f.setAccessible(true);
		return (List<Purchase>) f.get(null);
	}

	/** Gives the billing stand-in a paid purchase of sku, signed with a key the test makes. */
	private static Purchase own(String sku) throws Exception {
		// A key pair made fresh on each call: the signature is well formed but not made with the
		// app's key, and the first test relies on that to see the purchase refused.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(g.generateKeyPair().getPrivate());
		// The token tok-<sku> differs per sku; getSku in the reset test reads productId back from
		// this JSON.
		String json = "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseState\":1,\"purchaseToken\":\"tok-" + sku + "\"}";
		s.update(json.getBytes("UTF-8"));
		// The signature is passed as Base64 together with the exact JSON text that was signed.
		Purchase p = new Purchase(json, java.util.Base64.getEncoder().encodeToString(s.sign()));
		owned().add(p);
		return p;
	}

	private static List<String> log() {
		List<String> out = new ArrayList<>();
		// Keeps only messages logged under the tag B4A, in order, so tests can look for exact
		// lines.
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("B4A"))
			out.add(i.msg);
		return out;
	}

	private static String stored(String key) throws Exception {
		// Tests expect an empty string for a key that was never written, such as FechaRewarded
		// after a refused purchase.
		return dbutils._getvalue(null, key);
	}

	private static void click(Object view) {
		((View) view).performClick();
		// Every tap in this class goes through here, so Device.settle runs after each one before
		// the caller asserts.
		Device.settle();
	}

	/** From main's menu to the licence screen. */
	private static mcomprarliciencia open(String item) {
		Device.start();
		Device.menu(item);
		// The cast fails with ClassCastException if the menu item did not lead to
		// mcomprarliciencia.
		return (mcomprarliciencia) Device.top();
	}

	/** The account chooser is asked for and the user picks MAIL (as Android delivers it). */
	private static void chooseAccount(Object view) {
		// Counting requests first makes the next assertion check that this click, and no earlier
		// one, asked for exactly one result.
		int asked = Device.outside.size();
		click(view);
		assertEquals(asked + 1, Device.outside.size());
		// authAccount is the extra under which an account chooser returns the chosen account name.
		Device.answer(Activity.RESULT_OK, new Intent().putExtra("authAccount", MAIL));
	}

	private static View view(Activity a, String id) {
		// Resolves the id by name in the app's package at run time; an unknown name gives id 0.
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	private static boolean shows(Activity a, String id) {
		View v = view(a, id);
		// isShown also needs every ancestor to be visible, so a button inside a hidden step counts
		// as not shown.
		return v != null && v.isShown();
	}

	@Test
	public void opensInPurchaseAndRecoveryModeAndRestoresNothing() throws Exception {
		// Owned before the screen opens, so the restore that runs when the screen opens finds it.
		own("id_12meses_vegascan");
		mcomprarliciencia m = open("Licencia");
		assertEquals("Gestion de Licencias", m.getSupportActionBar().getTitle().toString());
		// Purchase mode: step 1 and reset are visible, and the recovery button is hidden.
		assertTrue(shows(m, "btnpaso1") && shows(m, "btnreset") && !shows(m, "btnrecuperarlic"));
		assertTrue(Device.texts(m.getWindow().getDecorView()).contains("Paso 1:\nseleccione su correo"));
		// the owned paid purchase is restored and refused: its signature is not made with the code's key
		assertTrue(log().contains("Invalid purchase"));
		assertFalse(mod1.isProActive);
		assertEquals("", stored("FechaRewarded"));
		// Finishing returns to main, whose menu then opens the screen again in recovery mode as a
		// new activity.
		m.finish();
		Device.settle();
		Device.menu("Recuperar licencia");
		Activity r = Device.top();
		assertTrue(r != m && shows(r, "btnrecuperarlic") && !shows(r, "btnpaso1"));
		assertTrue(Device.texts(r.getWindow().getDecorView()).contains("Selecciona tu correo"));
		assertFalse(mod1.isProActive);
	}

	@Test
	public void theChosenAccountIsShownStoredEncryptedAndTheThreePlansOpen() throws Exception {
		mcomprarliciencia m = open("Licencia");
		// Tapping the mail label also asks for an account, limited to the single account type
		// checked below.
		click(m._lblmail.getObject());
		assertEquals("[com.google]", java.util.Arrays.toString(Device.outside.get(0).getStringArrayExtra("allowableAccountTypes")));
		// Cancelling leaves step 1 showing and stores no Email.
		Device.answer(Activity.RESULT_CANCELED, null);
		assertTrue(shows(m, "btnpaso1"));
		assertEquals("", stored("Email"));
		chooseAccount(m._btnpaso1.getObject());
		assertTrue(shows(m, "btnpaso2") && !shows(m, "btnpaso1"));
		List<String> texts = Device.texts(m.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(MAIL) && texts.contains("Licencia por 1 mes") && texts.contains("Licencia por 3 meses")
				&& texts.contains("Licencia por 12 meses"));
		String email = stored("Email");
		// The stored value must not hold the address in clear, yet mod1._decrypttext must turn it
		// back into MAIL.
		assertFalse(email.contains(MAIL));
		assertEquals(MAIL, mod1._decrypttext(null, email));
	}

	@Test
	public void buyingAskForAPlanThenTheUnpaidFlowChangesNothing() throws Exception {
		mcomprarliciencia m = open("Licencia");
		chooseAccount(m._btnpaso1.getObject());
		// Step 2 with no plan chosen only shows an alert; the billing flow starts after a radio
		// button is tapped.
		click(m._btnpaso2.getObject());
		assertEquals("Debe seleccionar un plan", shadowOf((AlertDialog) Device.dialog()).getMessage().toString());
		Device.press(AlertDialog.BUTTON_POSITIVE);
		click(m._radio_3_meses.getObject());
		click(m._btnpaso2.getObject());
		// The flow is logged for the 3-month sku and cancelled; after it there is no toast, no
		// change of screen and no licence date.
		assertTrue(log().toString(), log().contains("billing flow for id_3meses_vegascan: no store here, cancelled"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertSame(m, Device.top());
		assertTrue(shows(m, "btnpaso2"));
		assertFalse(mod1.isProActive);
		assertEquals("", stored("FechaRewarded"));
	}

	@Test
	public void recoveryIsRefusedByTheServerAndTheScreenStays() throws Exception {
		// Points mod1._serverurl at a local port, as the next assertion checks.
		Device.useLicenceServer();
		mcomprarliciencia m = open("Recuperar licencia");
		assertTrue(mod1._serverurl.startsWith("http://127.0.0.1:"));
		chooseAccount(m._btnrecuperarlic.getObject());
		assertEquals(MAIL, m._lblmail.getText());
		// A progress dialog shows while the recovery request runs, and the test waits until it
		// closes.
		ProgressDialog pd = (ProgressDialog) Device.dialog();
		assertTrue(pd.isShowing());
		Device.waitFor(() -> !pd.isShowing());
		assertFalse(pd.isShowing());
		assertSame(m, Device.top());
		assertTrue(shows(m, "btnrecuperarlic"));
		// The same dialog is still the latest one, so the refusal opened no further dialog.
		assertSame(pd, Device.dialog());
		assertFalse(mod1.isProActive);
		assertEquals("", stored("FechaRewarded"));
	}

	@Test
	public void resetConsumesTheTwelveMonthPurchaseAndTheUpArrowStepsBack() throws Exception {
		mcomprarliciencia m = open("Licencia");
		// With nothing owned, reset shows no toast and writes no date.
		click(view(m, "btnreset"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", stored("FechaRewarded"));
		own("id_3meses_vegascan");
		own("id_12meses_vegascan");
		// Cut to whole seconds because the stored date has no milliseconds; for example
		// 12:00:05.700 becomes 12:00:05.000, which a stored 12:00:05 still meets.
		long before = System.currentTimeMillis() / 1000 * 1000;
		click(view(m, "btnreset"));
		assertEquals("Finalizo Licencia", ShadowToast.getTextOfLatestToast());
		// Only the 12-month purchase is consumed; the 3-month one stays owned.
		assertEquals(1, owned().size());
		assertEquals("id_3meses_vegascan", owned().get(0).getSku());
		// FechaRewarded now holds the encrypted time of the reset in the form yyyy-MM-dd HH:mm:ss.
		long ended = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mod1._decrypttext(null, stored("FechaRewarded"))).getTime();
		assertTrue(ended >= before && ended <= System.currentTimeMillis());
		// A licence date equal to the moment of the reset is not active.
		assertFalse(mod1._verificar_ispro(main.processBA));
		chooseAccount(m._btnpaso1.getObject());
		assertTrue(shows(m, "btnpaso2"));
		// The first press of the up arrow steps back from step 2 to step 1, and only the second
		// leaves for main.
		m.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		assertTrue(shows(m, "btnpaso1") && !shows(m, "btnpaso2"));
		m.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Device.settle();
		assertTrue(Device.top() instanceof main);
	}

	@Test
	public void theBackgroundCheckFindsNoLicencePurchaseAndLeavesTheLicence() throws Exception {
		// One pass with no purchase and one with a paid 12-month purchase; neither turns the
		// licence on.
		for (boolean paid : new boolean[] {false, true}) {
			Device.reset();
			Purchase p = paid ? own("id_12meses_vegascan") : null;
			Device.start();
			// Starting main is expected to have started serviciolicencia as well.
			assertTrue(Device.services.containsKey(serviciolicencia.class));
			// connected and queried: the service's resumable subs wait for nothing more
			for (Object w : (List<?>) Device.get(anywheresoftware.b4a.BA.class, "waiters")) {
				// The waiter's ba field is private, so it is read by reflection.
				Field ba = w.getClass().getDeclaredField("ba");
				ba.setAccessible(true);
				assertFalse(ba.get(w) == serviciolicencia.processBA);
			}
			assertFalse(log().contains("Invalid purchase"));
			// The paid purchase is neither consumed nor refused: it stays owned and no Invalid
			// purchase line is logged.
			assertEquals(paid ? List.of(p) : List.of(), owned());
			assertFalse(mod1.isProActive);
		}
	}

	@Test
	public void theLicenceIsInactiveForAPastMissingOrUnreadableDate() throws Exception {
		// The application context is set by hand because dbutils is written to before
		// Device.start.
		anywheresoftware.b4a.BA.applicationContext = Device.app();
		// An encrypted date in the past: it must be read without error and still not count as
		// active.
		dbutils._saveindb(null, "FechaRewarded", mod1._encrypttext(null, "2020-01-01 10:00"));
		Device.start();
		assertFalse(mod1.isProActive);
		// The count of exception: lines tells a refused date apart from one that failed to be
		// read.
		int errors = errors();
		assertFalse(mod1._verificar_ispro(main.processBA));
		assertEquals("a past date is read and compared", errors, errors());
		// Deleting the row gives the missing case, and a plain unencrypted date gives the
		// unreadable one; together these add exactly two exception lines.
		dbutils._sqldb.ExecNonQuery2("DELETE FROM Config WHERE Parametro = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"FechaRewarded"}));
		assertFalse(mod1._verificar_ispro(main.processBA));
		dbutils._saveindb(null, "FechaRewarded", "2020-01-01 10:00");
		assertFalse(mod1._verificar_ispro(main.processBA));
		assertEquals(errors + 2, errors());
		assertFalse(mod1.isProActive);
	}

	/**
	 * Counts the B4A log lines that start with exception:.
	 */
	private static int errors() {
		int n = 0;
		for (String m : log())
			n += m.startsWith("exception:") ? 1 : 0;
		return n;
	}
}

/*
 * Checks that starting the app leaves the five shared folders under starter._sharedrootdir, and
 * that main's options menu offers its seven items in this order.
 */
package zalsara.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	@Test
	public void mainOpensAfterTheStarterMadeTheFoldersAndOffersItsMenu() {
		main m = Device.start();
		for (String dir : new String[] {"Fig", "Report", "Data", "OutImg", "Firma"})
			assertTrue(dir, new File(starter._sharedrootdir, dir).isDirectory());
		// A RoboMenu bound to m is filled by onCreateOptionsMenu. Titles are compared in order, so
		// adding, removing or moving an item fails this test.
		Menu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++)
			titles.add(menu.getItem(i).getTitle().toString());
		assertEquals(Arrays.asList("Importar imagen", "Tomar foto", "Firmas", "Configuración", "Licencia", "Recuperar licencia",
				"Sugerencias"), titles);
	}
}

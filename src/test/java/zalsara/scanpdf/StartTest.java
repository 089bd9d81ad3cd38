package zalsara.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	@Test
	public void mainOpensAfterTheStarterMadeTheFolders() {
		main m = Device.start();
		for (String dir : new String[] {"Fig", "Report", "Data", "OutImg", "Firma"})
			assertTrue(dir, new File(starter._sharedrootdir, dir).isDirectory());
		System.out.println(Device.texts(m.getWindow().getDecorView()));
	}
}

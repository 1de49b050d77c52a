/*
 * Checks that the settings loaders and the CSV table reader keep their values through a write and
 * a fresh read. Each test runs its objects on the sketch's animation thread through Sketch.run. It
 * loads a file, changes some fields and writes them under another name, then reads that file with
 * a new instance. Single KEY=value lines passed to getParameter check that values are clamped. The
 * shipped copies made once before all tests keep these reads apart from the files that other tests
 * rewrite.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The settings files and tables of data/ that every job reads. */
class ConfigTest {
	/**
	 * Sketch.start returns the one sketch it started, so every test class in the JVM works on this
	 * same instance.
	 */
	static engrenix app;

	@BeforeAll
	static void start() throws Exception {
		// The copies go into the temporary data folder that start creates, so start must run
		// first.
		app = Sketch.start();
		// the files as shipped, apart from the copies that the other tests change
		for (String name : new String[] { "global.ini", "cnc.ini" })
			Files.copy(Paths.get("data/config", name), Sketch.dir.resolve("data/config/shipped-" + name));
	}

	@Test
	void globalSettingsAreReadWrittenAndReadAgain() throws Exception {
		Sketch.run(() -> {
			engrenix.GeneralParameter G = app.new GeneralParameter("shipped-global.ini");
			G.loadParameters();
			assertEquals(0, G.screenMode);
			assertEquals(0, G.lang);
			assertTrue(G.soundOn && G.soundEnable && G.animOn);
			assertEquals("claree_hiver.jpg", G.endImage);
			// Changing fileName sends writeParameters to a new file, so shipped-global.ini stays
			// as shipped for later reads.
			G.fileName = "rewritten.ini";
			G.lang = 3;
			G.soundEnable = false;
			G.gridOn = true;
			G.wallpaper = "wall.jpg";
			G.helpOn = false;
			assertTrue(G.writeParameters());
			// A fresh instance proves the values come from the file and not from G's fields.
			engrenix.GeneralParameter R = app.new GeneralParameter("rewritten.ini");
			R.loadParameters();
			assertEquals(3, R.lang);
			// SOUND=-1 keeps sound disabled over a save and reload
			assertFalse(R.soundEnable);
			assertFalse(R.soundOn);
			assertTrue(R.gridOn);
			assertEquals("wall.jpg", R.wallpaper);
			// A field left unchanged must survive the round trip too, so it is compared with G and
			// not with a fixed number.
			assertEquals(G.sizeWinX, R.sizeWinX);
			assertFalse(R.helpOn);
			// a language past the last one selects the last one
			R.getParameter("LANG=20");
			assertEquals(13, R.lang);
		});
	}

	@Test
	void machineSettingsAreReadWrittenAndReadAgain() throws Exception {
		Sketch.run(() -> {
			engrenix.Parameters P = app.new Parameters("shipped-cnc.ini");
			P.loadParameters();
			assertEquals(engrenix.MILLING_CNC, P.Machine);
			assertEquals(0.01f, P.Precision, 1e-6);
			assertEquals(-0.2f, P.Engagement, 1e-6);
			// As above, the write goes to a new name so shipped-cnc.ini is not touched.
			P.fileName = "cnc-rewritten.ini";
			P.Speed = 900;
			P.Machine = engrenix.LASER_CNC;
			P.Degagement = 5.5f;
			assertTrue(P.writeParameters());
			engrenix.Parameters R = app.new Parameters("cnc-rewritten.ini");
			R.loadParameters();
			assertEquals(900, R.Speed);
			assertEquals(engrenix.LASER_CNC, R.Machine);
			assertEquals(5.5f, R.Degagement, 1e-6);
			// An unchanged field checks that writing keeps the fields that were not edited.
			assertEquals(P.MaxSpindle, R.MaxSpindle);
			// a precision out of range is kept to 0.005..0.1 mm
			R.getParameter("DELTA=-0.5");
			assertEquals(0.1f, R.Precision, 1e-6);
		});
	}

	@Test
	void gearSettingsAreReadWrittenAndReadAgain() throws Exception {
		Sketch.run(() -> {
			engrenix.GearsCharacteristics C = app.new GearsCharacteristics();
			C.readCharacteristics(Paths.get("data/config/gears.ini").toAbsolutePath().toString());
			assertEquals(20, C.zr);
			assertEquals(2.0f, C.m, 1e-6);
			C.zr = 31;
			C.m = 1.25f;
			C.cad = false;
			C.thickness = 12.5f;
			C.dm = 24;
			// with coherence the pitch diameter follows module and teeth
			C.finalize(true);
			// R is never given readCharacteristics, yet it must hold the new values, so the
			// constructor itself picks up what finalize saved.
			engrenix.GearsCharacteristics R = app.new GearsCharacteristics();
			assertEquals(31, R.zr);
			assertEquals(1.25f, R.m, 1e-6);
			// 31 teeth times module 1.25 gives the 38.75 pitch diameter.
			assertEquals(38.75f, R.dpr, 1e-4);
			assertFalse(R.cad);
			assertEquals(12.5f, R.thickness, 1e-6);
			assertEquals(24, R.dm, 1e-6);
		});
	}

	@Test
	void tablesAreLoadedSortedAsTheDialogsShowThem() throws Exception {
		// Rows are out of order on purpose: sorted as text, "10" would come before "2", so the
		// expected order 0.5, 1.25, 2, 10 only holds for a numeric sort.
		Files.write(Sketch.dir.resolve("data/tables/unsorted.csv"), "m;name\n10;ten\n2;two\n0.5;half\n1.25;\"quoted\"\n".getBytes());
		Sketch.run(() -> {
			// The last argument is the view field, 0 here and 4 for the key table below, where it
			// is read back as viewField.
			engrenix.Data D = app.new Data("unsorted.csv", ';', 0);
			// numbers sort as numbers, and quotes are taken off
			assertEquals("0.5", D.getValue("m", 0));
			assertEquals("quoted", D.getValue("name", 1));
			assertEquals("10", D.getValue("m", 3));
			engrenix.Data K = app.new Data("clavettes.csv", ';', 4);
			assertEquals(4, K.viewField);
			// A column can be read by index or by header name; row 2 is checked against the
			// shipped clavettes.csv.
			assertEquals("d 17-22 : 6x6", K.getValue(4, 2));
			assertEquals("6", K.getValue("lc", 2));
			assertEquals("2.8", K.getValue("hm", 2));
		});
	}
}

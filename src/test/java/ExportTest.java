import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 11-13: DXF and ISO exports through the save dialog, and the machine parameters. */
class ExportTest {
	static engrenix app;

	@BeforeAll
	static void start() throws Exception {
		app = Sketch.start();
	}

	@BeforeEach
	void emptyDrawing() throws Exception {
		Sketch.clear();
	}

	/**
	 * Must run before the export icon is clicked, so that the export finds the new model in
	 * cnc.ini; only Machine is set on P before it is written.
	 */
	static void machine(int model) throws Exception {
		Sketch.run(() -> {
			engrenix.Parameters P = app.new Parameters("cnc.ini");
			P.Machine = model;
			P.writeParameters();
		});
	}

	/**
	 * clickIcon does not wait because the command opens a modal file dialog; choose answers that
	 * dialog, and settle waits until the queued commands are done before the file is read.
	 */
	static List<String> export(int cmd, String name) throws Exception {
		File file = Sketch.dir.resolve(name).toFile();
		Sketch.clickIcon(cmd);
		Sketch.choose(file);
		Sketch.settle();
		return Files.readAllLines(file.toPath());
	}

	/** Every cut is made with the tool down or the beam on, every travel with it up or off. */
	static void assertCutsOnlyWhenWorking(List<String> iso, String on, String off) {
		// working starts false, so any move before the first on-line must be a travel.
		boolean working = false;
		int cuts = 0;
		for (String line : iso) {
			if (line.startsWith(on))
				working = true;
			else if (line.startsWith(off))
				working = false;
			else if (line.matches("(G0[123] )?(F\\d+ )?X.*")) {
				// G01, G02 and G03 are explicit cuts, and a line with no G word takes the current
				// state; so the assert needs explicit cuts while working and G00 while not, e.g.
				// "G00 X1.00 Y2.00" while working fails.
				boolean cut = line.startsWith("G01") || line.startsWith("G02") || line.startsWith("G03")
						|| (!line.startsWith("G00") && working);
				assertEquals(working, cut, line);
				cuts += cut ? 1 : 0;
			}
		}
		// Without at least one cut the loop would pass on a file that cuts nothing.
		assertTrue(cuts > 0);
	}

	@Test
	void isoForAMillingMachine() throws Exception {
		machine(engrenix.MILLING_CNC);
		GearTest.draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", " X", "2", "0", "3");
		List<String> iso = export(engrenix.cmdGenIso, "gear.cnc");
		// isoheader.iso is taken as three lines long; the line after it starts the spindle and the
		// next lifts the tool to Z2.00.
		assertEquals(Files.readAllLines(Sketch.dir.resolve("data/config/isoheader.iso")), iso.subList(0, 3));
		assertEquals("M03 S3000", iso.get(3));
		assertEquals("G00 Z2.00", iso.get(4));
		// the tool goes down once, at the start of the contour, and cuts it in one pass
		assertEquals(1, iso.stream().filter(l -> l.endsWith("Z-0.20")).count());
		assertTrue(iso.contains("G01 F400 Z-0.20"));
		// Every line with an X writes X and Y with two decimals, e.g. X-12.34 Y5.00.
		assertTrue(iso.stream().filter(l -> l.contains("X")).allMatch(l -> l.matches(".*X-?\\d+\\.\\d\\d Y-?\\d+\\.\\d\\d.*")));
		assertCutsOnlyWhenWorking(iso, "G01 F400 Z", "G00 Z");
		// Before the M05 spindle stop the tool is lifted back to Z2.00, and M02 ends the program
		// on the second-last line.
		int end = iso.indexOf("M05");
		assertEquals("G00 Z2.00", iso.get(end - 1));
		assertEquals("M02", iso.get(iso.size() - 2));
		// The export reports the file name in the text window's log.
		assertTrue(Sketch.log().contains("gear.cnc"));
	}

	@Test
	void isoForALaserCutsEachCircleAroundItsOwnCentre() throws Exception {
		machine(engrenix.LASER_CNC);
		GearTest.draw(engrenix.cmdPignCage, "10", "20", "6", " X", "2", "0");
		List<String> iso = export(engrenix.cmdGenIso, "pinion.cnc");
		// A laser program has no Z at all; M03 and M05 switch the beam instead.
		assertFalse(iso.stream().anyMatch(l -> l.contains("Z")));
		// the beam is switched on for each of the 11 circles
		assertEquals(11, iso.stream().filter(l -> l.equals("M03 S80")).count());
		assertCutsOnlyWhenWorking(iso, "M03", "M05");
		float x = 0, y = 0;
		List<Float> centres = new ArrayList<>();
		// Skips the three header lines.
		for (String line : iso.subList(3, iso.size())) {
			String[] w = line.split(" ");
			float nx = x, ny = y, i = 0, j = 0;
			for (String word : w) {
				if (word.startsWith("X")) nx = Float.parseFloat(word.substring(1));
				if (word.startsWith("Y")) ny = Float.parseFloat(word.substring(1));
				if (word.startsWith("I")) i = Float.parseFloat(word.substring(1));
				if (word.startsWith("J")) j = Float.parseFloat(word.substring(1));
			}
			if (line.startsWith("G02") || line.startsWith("G03"))
				centres.add((float) Math.hypot(x + i, y + j));
			// A G04 dwell can carry an X word that is a time and not a coordinate, so it leaves
			// the tracked point where it is.
			if (!line.startsWith("G04")) {
				x = nx;
				y = ny;
			}
		}
		// two half turns a circle: the outer circle around the origin, the pins on the 10 mm pitch circle
		assertEquals(22, centres.size());
		// The first two half turns are the outer circle; the other 20 belong to the 10 pins.
		assertEquals(0, centres.get(0), 0.02);
		assertEquals(0, centres.get(1), 0.02);
		for (float c : centres.subList(2, 22))
			assertEquals(10, c, 0.02);
	}

	@Test
	void dxfOfADrawnGear() throws Exception {
		// E keeps the drawn elements so that the number of DXF entities can be compared with it.
		List<engrenix.ElemGraph> E = GearTest.draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", "X ", "0", "0", "3");
		List<String> dxf = export(engrenix.cmdGenDxf, "gear.dxf");
		List<String> header = Files.readAllLines(Sketch.dir.resolve("data/config/dxfheader.dxf"));
		List<String> footer = Files.readAllLines(Sketch.dir.resolve("data/config/dxffooting.dxf"));
		assertEquals(header, dxf.subList(0, header.size()));
		// One trailing line follows the footer at the very end of the file.
		assertEquals(footer, dxf.subList(dxf.size() - footer.size() - 1, dxf.size() - 1));
		// The entity window leaves out four lines after the header and three before the footer.
		List<String> entities = dxf.subList(header.size() + 4, dxf.size() - footer.size() - 3);
		int count = 0;
		Set<String> handles = new HashSet<>();
		// DXF is pairs of lines, a group code and then its value; group code 5 holds a handle, and
		// a repeated handle makes Set.add return false.
		for (int i = 0; i + 1 < dxf.size(); i += 2)
			if (dxf.get(i).trim().equals("5"))
				assertTrue(handles.add(dxf.get(i + 1).trim()), "handle " + dxf.get(i + 1));
		// Each group code 0 in the window starts one entity, so the count equals the entities
		// written.
		for (int i = 0; i + 1 < entities.size(); i += 2)
			if (entities.get(i).trim().equals("0"))
				count++;
		assertEquals(E.size(), count);
		assertTrue(Sketch.log().contains("gear.dxf"));
	}

	@Test
	void cancelledDxfWritesNothing() throws Exception {
		GearTest.draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", "X ", "0", "0", "3");
		// If the log is unchanged after the cancel, nothing was written or reported.
		String before = Sketch.log();
		Sketch.clickIcon(engrenix.cmdGenDxf);
		Sketch.choose(null);
		Sketch.settle();
		assertEquals(before, Sketch.log());
	}

	@Test
	void parameterDialogWritesTheMachineSettings() throws Exception {
		Sketch.press(engrenix.cmdParam);
		// As the asserts below expect, the typed texts go to Speed, LaserPower, Engagement and
		// Degagement; null fields keep their text.
		Sketch.fill(null, null, "900", "150", null, null, null, "-0.5", "3");
		Sketch.press(engrenix.cmdAcceptDialog);
		// A closed dialog shows that OK accepted the values, the power of 150 included.
		assertNull(Sketch.dialog());
		Sketch.run(() -> {
			// The values are read back from the file, so the dialog must have written cnc.ini and
			// not only set fields.
			engrenix.Parameters P = app.new Parameters("cnc.ini");
			P.loadParameters();
			assertEquals(900, P.Speed);
			// a power above 100 % is kept to 100
			assertEquals(100, P.LaserPower);
			assertEquals(-0.5f, P.Engagement, 1e-6);
			assertEquals(3f, P.Degagement, 1e-6);
		});
	}

	@Test
	void dashedCurveIsCutAlongItsPatternWithTheParametersInHand() throws Exception {
		File file = Sketch.dir.resolve("dashed.cnc").toFile();
		Sketch.run(() -> {
			// With app.param cleared, isoPrint can only use the Parameters passed to it; the curve
			// is added directly and the file is written straight to the path, with no dialog.
			app.param = null;
			app.winCao.addElem(app.new ElemBezier(new engrenix.VectValue[] { app.new VectValue(0, 0),
					app.new VectValue(10, 10), app.new VectValue(20, 0) }, 2));
			engrenix.Parameters P = app.new Parameters("cnc.ini");
			P.Machine = engrenix.MILLING_CNC;
			// CncNoContinuous is set on P only and never written to cnc.ini.
			P.CncNoContinuous = true;
			assertTrue(app.winCao.isoPrint(file.getPath(), P));
		});
		List<String> iso = Files.readAllLines(file.toPath());
		// dashes cut, gaps travelled
		assertTrue(iso.stream().filter(l -> l.endsWith("Z-0.20")).count() >= 3, String.join("\n", iso));
		assertCutsOnlyWhenWorking(iso, "G01 F400 Z", "G00 Z");
	}
}

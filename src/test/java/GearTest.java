import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;

/** Jobs 2-10 and 23: each gear icon, its dialog filled as typed, and OK. */
class GearTest {
	static engrenix app;

	@BeforeAll
	static void start() throws Exception {
		app = Sketch.start();
	}

	@BeforeEach
	void emptyDrawing() throws Exception {
		Sketch.clear();
	}

	static List<engrenix.ElemGraph> draw(int cmd, String... fields) throws Exception {
		Sketch.press(cmd);
		assertNotNull(Sketch.dialog());
		Sketch.fill(fields);
		Sketch.press(engrenix.cmdAcceptDialog);
		assertNull(Sketch.dialog());
		return Sketch.elements();
	}

	static void assertJoined(List<engrenix.ElemGraph> E) throws Exception {
		Sketch.run(() -> {
			for (int i = 1; i < E.size(); i++) {
				engrenix.VectValue end = E.get(i - 1).getEnd(), start = E.get(i).getStart();
				assertEquals(end.x, start.x, 1e-3, "element " + i);
				assertEquals(end.y, start.y, 1e-3, "element " + i);
			}
		});
	}

	static long count(List<engrenix.ElemGraph> E, Class<?> kind) {
		return E.stream().filter(kind::isInstance).count();
	}

	@Test
	void externalGear() throws Exception {
		List<engrenix.ElemGraph> E = draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", "X ", "0", "0", "3");
		// 8 elements a tooth, then the pitch circle
		assertEquals(161, E.size());
		assertTrue(E.get(160) instanceof engrenix.ElemCircle);
		assertEquals(20, Sketch.<Float>on(() -> ((engrenix.ElemCircle) E.get(160)).codedRadius), 1e-4);
		Sketch.clear();
		List<engrenix.ElemGraph> F = draw(engrenix.cmdEngr, null, null, null, null, null, " X", "2");
		assertEquals(162, F.size());
		assertTrue(F.get(0) instanceof engrenix.ElemLine && F.get(161) instanceof engrenix.ElemLine);
		assertJoined(F);
		// too few teeth: raised to the minimum of 3
		Sketch.clear();
		assertEquals(25, draw(engrenix.cmdEngr, "2", null, null, null, null, "X ").size());
		assertEquals(3, Sketch.<Integer>on(() -> app.caract.zp));
	}

	/** Angle of the first flank where it crosses the pitch circle of radius r. */
	static double flankAngleAt(List<engrenix.ElemGraph> E, float r) throws Exception {
		return Sketch.on(() -> {
			for (engrenix.ElemGraph e : E)
				if (e instanceof engrenix.ElemBezier) {
					engrenix.ElemBezier B = (engrenix.ElemBezier) e;
					double best = Double.MAX_VALUE, angle = 0;
					for (int i = 0; i <= 20000; i++) {
						engrenix.VectValue P = B.coordCurve(i / 20000f);
						double d = Math.abs(Math.hypot(P.x, P.y) - r);
						if (d < best) {
							best = d;
							angle = Math.atan2(P.y, P.x);
						}
					}
					if (best < 1e-3)
						return angle;
				}
			throw new AssertionError("no flank crosses the pitch circle");
		});
	}

	@Test
	void externalGearBacklashTurnsTheFlankByThePressureAngle() throws Exception {
		double cao = flankAngleAt(draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", "X ", "0", "0", "3"), 20);
		Sketch.clear();
		double fao = flankAngleAt(draw(engrenix.cmdEngr, null, null, null, null, null, " X", "0", "0.4"), 20);
		// half the backlash, seen on the pitch circle along the 20 degree pressure line
		assertEquals(0.2 * Math.cos(Math.toRadians(20)) / 20, Math.abs(fao - cao), 1e-4);
	}

	@Test
	void internalGear() throws Exception {
		assertEquals(181, draw(engrenix.cmdCour, "30", "2", "20", "0", "0", "X ", "0", "0", "3").size());
		Sketch.clear();
		List<engrenix.ElemGraph> F = draw(engrenix.cmdCour, null, null, null, null, null, " X", "2");
		assertEquals(182, F.size());
		// the lead-in ends where the contour starts
		assertJoined(F);
	}

	@Test
	void chainWheel() throws Exception {
		assertEquals(90, draw(engrenix.cmdChain, "10", "12.7", "8.51", "X ", "0", "0").size());
		Sketch.clear();
		List<engrenix.ElemGraph> F = draw(engrenix.cmdChain, null, null, null, " X", "3");
		assertEquals(62, F.size());
		assertJoined(F);
		// with a roller of 10 the tooth tip stays below the head circle plus the tool radius
		Sketch.clear();
		assertJoined(draw(engrenix.cmdChain, null, null, "10", " X", "3"));
	}

	@Test
	void lanternPinion() throws Exception {
		List<engrenix.ElemGraph> E = draw(engrenix.cmdPignCage, "10", "20", "6", "X ", "0", "0");
		assertEquals(22, E.size());
		assertEquals(12, count(E, engrenix.ElemCircle.class));
		Sketch.clear();
		List<engrenix.ElemGraph> F = draw(engrenix.cmdPignCage, null, null, null, " X", "2");
		// the outer circle and each pin: lead-in, circle, lead-out
		assertEquals(33, F.size());
		for (int i = 0; i < 33; i += 3) {
			assertTrue(F.get(i + 1) instanceof engrenix.ElemCircle, "circle " + i);
			assertJoined(F.subList(i, i + 3));
		}
	}

	@Test
	void wheelForLanternPinion() throws Exception {
		assertEquals(122, draw(engrenix.cmdRoueCage, "20", "10", "40", "6", "X ", "0", "0", "4").size());
		Sketch.clear();
		// a tool of 4 mm adds the arcs joining each flank to the next
		List<engrenix.ElemGraph> F = draw(engrenix.cmdRoueCage, null, null, null, null, " X", "4");
		assertEquals(122, F.size());
		assertJoined(F);
	}

	@Test
	void keyedHub() throws Exception {
		List<engrenix.ElemGraph> E = draw(engrenix.cmdMoy, "20", "6", "2.8", "1", "X ", "0", "0");
		assertEquals(11, E.size());
		E.add(E.get(0));
		assertJoined(E.subList(0, 5));
		// closed: the last element ends where the first starts
		assertJoined(E.subList(10, 12));
	}

	@Test
	void crownFixation() throws Exception {
		List<engrenix.ElemGraph> E = draw(engrenix.cmdFixCour, "60", "50", "8", "6", "X ", "0", "0");
		assertEquals(19, E.size());
		assertEquals(7, count(E, engrenix.ElemCircle.class));
		// each circle ends where it starts
		for (engrenix.ElemGraph c : E)
			if (c instanceof engrenix.ElemCircle)
				assertJoined(List.of(c, c));
	}

	@Test
	void rack() throws Exception {
		List<engrenix.ElemGraph> E = draw(engrenix.cmdCrem, "5", "2", "20", "0", "30", "10", "X ", "0", "0");
		assertEquals(34, E.size());
		assertEquals(34, count(E, engrenix.ElemLine.class));
		// with a helix angle the flank runs at the transverse pressure angle, and the tool path's
		// flank at the tool radius from it, at both ends
		engrenix.VectValue a = Sketch.on(() -> E.get(1).getStart()), b = Sketch.on(() -> E.get(1).getEnd());
		assertEquals(Math.atan(Math.tan(Math.toRadians(20)) / Math.cos(Math.toRadians(30))), Math.atan(Math.abs((b.x - a.x) / (b.y - a.y))), 1e-5);
		Sketch.clear();
		List<engrenix.ElemGraph> F = draw(engrenix.cmdCrem, null, null, null, null, null, null, " X", "2");
		for (engrenix.VectValue p : Sketch.on(() -> new engrenix.VectValue[] { F.get(3).getStart(), F.get(3).getEnd() }))
			assertEquals(1, Math.abs((b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x)) / Math.hypot(b.x - a.x, b.y - a.y), 1e-4);
		// a height below the teeth is raised to 1.25 m
		draw(engrenix.cmdCrem, null, null, null, null, null, "1");
		assertEquals(2.5f, Sketch.<Float>on(() -> app.caract.thickness), 1e-5);
	}

	@Test
	void invalidFieldKeepsOkOnItAndCancelPutsItsValueBack() throws Exception {
		Sketch.press(engrenix.cmdEngr);
		Sketch.fill("20", ".", "20", "0", "0", "X ", "0", "0", "3");
		Sketch.press(engrenix.cmdAcceptDialog);
		engrenix.WindowDialog D = Sketch.dialog();
		assertNotNull(D);
		assertEquals(1, Sketch.<Integer>get(D, "nEdited"));
		assertEquals(0, Sketch.elements().size());
		Sketch.key((char) 8, 8);
		Sketch.type("2");
		Sketch.press(engrenix.cmdAcceptDialog);
		assertNull(Sketch.dialog());
		assertEquals(161, Sketch.elements().size());
		// Cancel closes it, keeps the valid teeth and gives the unreadable module its value of before
		Sketch.clear();
		Sketch.press(engrenix.cmdEngr);
		Sketch.fill("30", ".");
		Sketch.press(engrenix.cmdRejectDialog);
		assertNull(Sketch.dialog());
		assertEquals(0, Sketch.elements().size());
		Sketch.press(engrenix.cmdEngr);
		engrenix.WindowDialog W = Sketch.dialog();
		assertEquals(30, Integer.parseInt(Sketch.on(() -> W.getContents(0)).trim()));
		assertEquals(2, Float.parseFloat(Sketch.on(() -> W.getContents(1)).trim()), 1e-6);
		Sketch.press(engrenix.cmdAcceptDialog);
		assertEquals(241, Sketch.elements().size());
	}

	@Test
	void libraryListCopiesTheChosenRowIntoTheFields() throws Exception {
		Sketch.press(engrenix.cmdEngr);
		engrenix.WindowDialog D = Sketch.dialog();
		Sketch.key('\t', 9);
		Sketch.key((char) PApplet.CODED, 112);
		assertNotNull(Sketch.get(D, "rollingList"));
		engrenix.WindowDialog W = D;
		String before = Sketch.on(() -> W.getContents(1));
		Sketch.key((char) PApplet.CODED, 40);
		Sketch.key('\n', 10);
		assertNull(Sketch.get(D, "rollingList"));
		String after = Sketch.on(() -> W.getContents(1));
		assertNotEquals(before, after);
		assertTrue(java.util.Arrays.asList("0.5", "0.8", "1", "1.25", "1.5", "2", "2.5", "3", "4", "5", "6", "8", "10").contains(after.trim()), after);
		Sketch.key((char) 27, 27);
		Sketch.settle();
		assertNull(Sketch.dialog());
	}

	@Test
	void typingRightAfterAClickKeepsTheOrder() throws Exception {
		Sketch.press(engrenix.cmdEngr);
		engrenix.WindowDialog D = Sketch.dialog();
		float[][] rows = Sketch.get(D, "verticalPosit");
		float startEdit = Sketch.get(D, "startEdit");
		int size = Sketch.get(D, "sizeCarEdit");
		int[] at = Sketch.on(() -> new int[] { D.getAbsoluteXPosition() + (int) startEdit + D.dx + 5,
				D.getAbsoluteYPosition() + D.dy + (int) rows[0][0] + size / 2 });
		Sketch.click(at[0], at[1]);
		// the mouse rests on the dialog long enough for the help poll to run
		Thread.sleep(1300);
		for (char c : "123".toCharArray()) {
			Sketch.type("" + c);
			Sketch.frames(3);
		}
		assertTrue(Sketch.on(() -> D.getContents(0)).startsWith("123"), Sketch.on(() -> D.getContents(0)));
		Sketch.key((char) 27, 27);
		Sketch.settle();
	}
}

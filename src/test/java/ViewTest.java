/*
 * Checks the view, selection, editing and display tools against a gear drawn afresh before each
 * test, with the view zoomed to fit, the select tool active and nothing highlighted. Tests work in
 * world coordinates: Sketch.screen turns a world point into the pixels they click or drag, and
 * Sketch.world reads a pixel back as a world point. Values are read through Sketch.on and changed
 * through Sketch.run. The app is started once and shared, so a test that switches tools or zoom
 * switches back before it ends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.event.MouseEvent;

/** Jobs 14-17: view, selection, editing and display tools, with a gear drawn. */
class ViewTest {
	/**
	 * Shared by every test and never restarted, so tool and zoom state carries from one test to
	 * the next unless a test restores it.
	 */
	static engrenix app;
	/**
	 * Holds 161 elements: the editing test shows 160 of them form the closed tooth contour and the
	 * last is the pitch circle.
	 */
	List<engrenix.ElemGraph> gear;

	@BeforeAll
	static void start() throws Exception {
		app = Sketch.start();
	}

	@BeforeEach
	void drawGear() throws Exception {
		Sketch.clear();
		gear = GearTest.draw(engrenix.cmdEngr, "20", "2", "20", "0", "0", "X ", "0", "0", "3");
		Sketch.press(engrenix.cmdZoomA);
		Sketch.press(engrenix.cmdSelect);
		// Clears every highlight so that lit() counts only what the test itself selects.
		Sketch.run(() -> app.normalLight());
	}

	/**
	 * Reads echXY, the drawing window's scale; its value after cmdZoomA is the fit scale that the
	 * zoom checks compare against.
	 */
	static float scale() throws Exception {
		return Sketch.on(() -> app.winCao.echXY);
	}

	static long lit(List<engrenix.ElemGraph> E) throws Exception {
		// Counts the highlighted elements of the list; selecting an element is seen here as its
		// highlight.
		return Sketch.on(() -> E.stream().filter(e -> e.highLight).count());
	}

	@Test
	void zoomToolsChangeTheViewAsAsked() throws Exception {
		// Fit scale for this test, for example 10: zooming in then gives 15, zooming out gives 10
		// again, and one wheel step gives 11.
		float all = scale();
		int[] p = Sketch.screen(10, 5);
		Sketch.press(engrenix.cmdZoomP);
		Sketch.click(p[0], p[1]);
		assertEquals(all * 1.5f, scale(), 1e-3);
		// the point clicked stays under the mouse
		float[] w = Sketch.world(p[0], p[1]);
		assertEquals(10, w[0], 0.05);
		assertEquals(5, w[1], 0.05);
		Sketch.press(engrenix.cmdZoomL);
		Sketch.click(p[0], p[1]);
		assertEquals(all, scale(), 1e-3);
		Sketch.press(engrenix.cmdZoom);
		// the wheel acts on the window clicked last
		Sketch.click(p[0], p[1]);
		// A wheel event with a count of 1 at p scales the view by 1.1.
		Sketch.run(() -> app.mouseWheel(new MouseEvent(null, 0, MouseEvent.WHEEL, 0, p[0], p[1], 0, 1)));
		assertEquals(all * 1.1f, scale(), 1e-3);
		// a frame around the tooth at the top fills the window
		int[] a = Sketch.screen(-4, 18), b = Sketch.screen(4, 24);
		// The frame from (-4,18) to (4,24) is 8 by 6 world units, so filling the window needs far
		// more than the fit scale, which covers the whole gear of radius about 23.
		Sketch.press(engrenix.cmdZoomW);
		Sketch.drag(a[0], a[1], b[0], b[1]);
		assertTrue(scale() > all * 4);
		int[] c = Sketch.on(() -> new int[] { app.winCao.getAbsoluteCenterGraphPosition().x, app.winCao.getAbsoluteCenterGraphPosition().y });
		// The window centre maps back to the frame's midpoint, (0+0)/2 and (18+24)/2, that is
		// (0,21).
		float[] centre = Sketch.world(c[0], c[1]);
		assertEquals(0, centre[0], 0.2);
		assertEquals(21, centre[1], 0.2);
		Sketch.press(engrenix.cmdZoomA);
		assertEquals(all, scale(), 1e-3);
	}

	@Test
	void homeRedrawAndShortcuts() throws Exception {
		int x = Sketch.on(() -> app.winText.posX);
		Sketch.run(() -> app.winText.modifPosition(30, -20));
		Sketch.press(engrenix.cmdHome);
		assertEquals(x, Sketch.on(() -> app.winText.posX));
		Sketch.run(() -> app.winText.sendLine("line"));
		Sketch.press(engrenix.cmdRedraw);
		assertFalse(Sketch.log().contains("line"));
		Sketch.run(() -> app.winCao.echXY = 1);
		Sketch.run(() -> app.KBM.altMode = true);
		Sketch.type("a");
		Sketch.run(() -> app.KBM.altMode = false);
		Sketch.settle();
		assertNotEquals(1, scale(), 1e-3);
	}

	@Test
	void slideWithADisplayToggleOnMovesTheView() throws Exception {
		// Turns the extremity display on; bit 65536 is its window attribute, as the toggle test
		// shows.
		Sketch.press(engrenix.cmdSetExtremity);
		float[] before = Sketch.world(400, 300);
		Sketch.press(engrenix.cmdSlide);
		int[] p = Sketch.screen(0, 0);
		// The world origin follows the mouse by 60 by 40 pixels, so it ends under the release
		// point.
		Sketch.drag(p[0], p[1], p[0] + 60, p[1] + 40);
		float[] after = Sketch.world(p[0] + 60, p[1] + 40);
		assertEquals(0, after[0], 0.1);
		assertEquals(0, after[1], 0.1);
		assertNotEquals(before[0], Sketch.world(400, 300)[0]);
		assertTrue(Sketch.on(() -> app.winCao.getAttribute(65536)));
		Sketch.press(engrenix.cmdSetExtremity);
		Sketch.press(engrenix.cmdSelect);
	}

	@Test
	void rubberBandDrawnTwiceLeavesTheScreenAsItWas() throws Exception {
		Sketch.run(() -> {
			// The pixels are indexed as row times width plus column, so before[100 * app.width +
			// 120] is the frame corner (120,100).
			int[] before = app.get().pixels.clone();
			app.cadreOpVideo(300, 250, 120, 100);
			app.drawLineOpVideo(10, 700, 500, 20);
			int[] between = app.get().pixels;
			assertEquals(app.opVideo(before[100 * app.width + 120]), between[100 * app.width + 120]);
			assertEquals(app.opVideo(before[250 * app.width + 300]), between[250 * app.width + 300]);
			// (200,175) lies inside the frame but off its border and off the line, so it keeps its
			// colour.
			assertEquals(before[175 * app.width + 200], between[175 * app.width + 200]);
			// Corners and line ends are given in the other order, so the restored screen also
			// shows that the order of the ends makes no difference.
			app.cadreOpVideo(120, 100, 300, 250);
			app.drawLineOpVideo(500, 20, 10, 700);
			assertArrayEquals(before, app.get().pixels);
		});
	}

	@Test
	void lassoAndBlockSelectAndTheArrowEndsBlockMode() throws Exception {
		// This frame starts at y = 5, so only the upper teeth fall inside; the loop below checks
		// that both ends of every lit element have y of at least 4.9.
		int[] a = Sketch.screen(-25, 5), b = Sketch.screen(25, 25);
		Sketch.press(engrenix.cmdLasso);
		Sketch.drag(a[0], a[1], b[0], b[1]);
		long inside = lit(gear);
		assertTrue(inside > 10 && inside < 80, "" + inside);
		Sketch.run(() -> {
			for (engrenix.ElemGraph e : gear)
				if (e.highLight)
					assertTrue(e.getStart().y >= 4.9 && e.getEnd().y >= 4.9);
		});
		Sketch.run(() -> app.normalLight());
		// a frame around the whole gear takes its flanks too
		int[] c = Sketch.screen(-23, -23), d = Sketch.screen(23, 23);
		Sketch.press(engrenix.cmdLasso);
		Sketch.drag(c[0], c[1], d[0], d[1]);
		assertEquals(161, lit(gear));
		Sketch.run(() -> app.normalLight());
		// zoomed in, a frame that holds an arc up to near its end, but not its end, selects it not
		engrenix.ElemGraph arc = gear.stream().filter(e -> e instanceof engrenix.ElemArc).findFirst().get();
		float[] box = Sketch.on(() -> {
			float[] r = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
			for (float t : new float[] { 0, 0.25f, 0.5f, 0.75f, 0.85f }) {
				engrenix.VectValue q = arc.coordCurve(t);
				r = new float[] { Math.min(r[0], q.x), Math.min(r[1], q.y), Math.max(r[2], q.x), Math.max(r[3], q.y) };
			}
			return r;
		});
		// The margin is a fiftieth of the sampled box's larger side: for a box 10 units wide it is
		// 0.2, so the zoom frame reaches 4 units beyond the box and the lasso frame 0.2.
		float margin = 0.02f * Math.max(box[2] - box[0], box[3] - box[1]);
		int[] e = Sketch.screen(box[0] - 20 * margin, box[1] - 20 * margin), f = Sketch.screen(box[2] + 20 * margin, box[3] + 20 * margin);
		Sketch.press(engrenix.cmdZoomW);
		Sketch.drag(e[0], e[1], f[0], f[1]);
		int[] g = Sketch.screen(box[0] - margin, box[1] - margin), h = Sketch.screen(box[2] + margin, box[3] + margin);
		Sketch.press(engrenix.cmdLasso);
		Sketch.drag(g[0], g[1], h[0], h[1]);
		assertFalse(Sketch.on(() -> arc.highLight));
		Sketch.press(engrenix.cmdZoomA);
		Sketch.press(engrenix.cmdBlock);
		int[] tip = Sketch.screen(0, 22);
		// In block mode, clicking one tooth tip lights every element connected to it.
		Sketch.click(tip[0], tip[1]);
		// the whole gear is one block
		assertEquals(161, lit(gear));
		// a rack drawn after it is a block of its own
		Sketch.run(() -> app.normalLight());
		// The list returned holds every element in the drawing, the gear's 161 first, so indices
		// 161 to 194 are the rack's 34.
		List<engrenix.ElemGraph> rack = GearTest.draw(engrenix.cmdCrem, "5", "2", "20", "0", "0", "10", "X ", "0", "0").subList(161, 195);
		Sketch.press(engrenix.cmdBlock);
		int[] base = Sketch.screen(0, -10);
		Sketch.click(base[0], base[1]);
		assertEquals(34, lit(rack));
		assertEquals(0, lit(gear));
		Sketch.press(engrenix.cmdSelect);
		// Bit 256 of the action state is block mode; pressing the select tool clears it.
		assertEquals(0, Sketch.on(() -> app.getActionState() & 256));
	}

	@Test
	void whoIsAndCoordinatesReportThePointedElementAndPoint() throws Exception {
		Sketch.press(engrenix.cmdWhoIs);
		int[] tip = Sketch.screen(0, 22);
		Sketch.click(tip[0], tip[1]);
		// Who-is keeps the pointed element in winCao.selected and writes its caracteristics() to
		// the log.
		engrenix.ElemGraph E = Sketch.on(() -> app.winCao.selected);
		assertNotNull(E);
		assertTrue(Sketch.log().contains(Sketch.on(() -> E.caracteristics())));
		Sketch.press(engrenix.cmdCoord);
		int[] p = Sketch.screen(7, -3);
		// With the button held, the coordinates tool stores the cursor's world position in
		// xStoCursor and yStoCursor.
		Sketch.mouse(p[0], p[1], processing.core.PApplet.LEFT, true);
		assertEquals(7, Sketch.on(() -> app.winCao.xStoCursor), 0.1);
		assertEquals(-3, Sketch.on(() -> app.winCao.yStoCursor), 0.1);
		Sketch.mouse(p[0], p[1], processing.core.PApplet.LEFT, false);
		Sketch.press(engrenix.cmdSelect);
	}

	@Test
	void editingToolsChangeTheElements() throws Exception {
		// The answers are read from the app's own messages, so the dialog answers match its
		// language.
		String yes = Sketch.on(() -> app.getMessage(engrenix.yesMess)), no = Sketch.on(() -> app.getMessage(engrenix.noMess));
		Sketch.press(engrenix.cmdWhoIs);
		int[] tip = Sketch.screen(0, 22);
		Sketch.click(tip[0], tip[1]);
		engrenix.ElemGraph E = Sketch.on(() -> app.winCao.selected);
		engrenix.VectValue start = Sketch.on(() -> E.getStart());
		// reverse: the selected element runs the other way
		Sketch.clickIcon(engrenix.cmdReversePreOp);
		Sketch.answer(yes);
		Sketch.settle();
		assertEquals(start.x, Sketch.on(() -> E.getEnd().x), 1e-4);
		assertEquals(start.y, Sketch.on(() -> E.getEnd().y), 1e-4);
		// A second reverse puts the element back so that the chain step meets the gear as drawn.
		Sketch.clickIcon(engrenix.cmdReversePreOp);
		Sketch.answer(yes);
		Sketch.settle();
		// chain: the closed contour of the teeth, not the pitch circle
		Sketch.clickIcon(engrenix.cmdChainEntitiesPreop);
		Sketch.settle();
		assertEquals(160, lit(gear));
		// invert: only the pitch circle stays
		Sketch.press(engrenix.cmdInvsel);
		assertEquals(1, lit(gear));
		Sketch.clickIcon(engrenix.cmdErase);
		// Answering no leaves the drawing unchanged; yes then erases only the one lit element.
		Sketch.answer(no);
		Sketch.settle();
		assertEquals(161, Sketch.elements().size());
		Sketch.clickIcon(engrenix.cmdErase);
		Sketch.answer(yes);
		Sketch.settle();
		assertEquals(160, Sketch.elements().size());
		Sketch.clickIcon(engrenix.cmdClean);
		Sketch.answer(yes);
		Sketch.settle();
		assertEquals(0, Sketch.elements().size());
		Sketch.press(engrenix.cmdSetArrow);
		Sketch.press(engrenix.cmdSelect);
	}

	@Test
	void displayTogglesSetAndClearTheirWindowBit() throws Exception {
		// Each pair is a command and the drawing-window attribute bit it flips; every bit must
		// start clear.
		int[][] toggles = { { engrenix.cmdSetExtremity, 65536 }, { engrenix.cmdSetControlPoly, 262144 },
				{ engrenix.cmdSetArrow, 131072 }, { engrenix.cmdSetGrid, 524288 } };
		for (int[] t : toggles) {
			assertFalse(Sketch.on(() -> app.winCao.getAttribute(t[1])), "" + t[0]);
			Sketch.press(t[0]);
			assertTrue(Sketch.on(() -> app.winCao.getAttribute(t[1])), "" + t[0]);
			Sketch.press(t[0]);
			assertFalse(Sketch.on(() -> app.winCao.getAttribute(t[1])), "" + t[0]);
		}
	}

	@Test
	void drawingWindowCentresTheOriginClipsArcsAndSplitsCurvesForTheScale() throws Exception {
		Sketch.run(() -> {
			engrenix.WindowCao W = app.winCao;
			W.echXY = 2;
			// With a scale of 2, this puts the world origin at the centre of the drawing area.
			W.setOrigCenter();
			assertEquals(W.getWinSizeDrawingX() / 2f, W.xScreen(0), 1e-3);
			assertEquals(W.getWinSizeDrawingY() / 2f, W.yScreen(0), 1e-3);
			// an arc from 0 to 90 degrees that only its last sixteenth brings into view
			float x = (W.xReal(W.dx) + W.xReal(W.sizeWinX - 2 * W.dx)) / 2;
			// The circle's centre lies 4995 units below the lower edge and its radius is 5000, so
			// only its top, the 90 degree end, rises 5 units into view.
			float bottom = Math.min(W.yReal(0), W.yReal(W.sizeWinY - W.dy)), r = 5000;
			assertTrue(W.preclipArc(x, bottom - r + 5, r, 0, engrenix.HALF_PI));
			// a straight curve has no chord error, and no tolerance makes the splitting endless
			engrenix.ElemBezier B = app.new ElemBezier(new float[] { 10, 15, 20 }, new float[] { 10, 15, 20 }, 0);
			assertEquals(0, B.computeCordalError(), 1e-5);
			engrenix.ElemParam P = app.new ElemParam(new float[] { 0, 10, 5 }, new float[] { 0, 0, 10 }, 0);
			P.setCordalError(0);
			// With a tolerance of 0, the segment count stops at 1000.
			assertEquals(1000, P.nbSegments);
		});
		// Restores the fit view after the direct changes to echXY and the origin.
		Sketch.press(engrenix.cmdZoomA);
	}
}

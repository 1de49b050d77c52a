import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 1: the program starts behind the author check with its three windows and its icons. */
class StartTest {
	static engrenix app;

	@BeforeAll
	static void start() throws Exception {
		app = Sketch.start();
	}

	@Test
	void windowsAndIconsAreThereAndAnIconCommandRuns() throws Exception {
		int[] icons = Sketch.on(() -> {
			assertSame(app.winCmd, app.baseStackWindow);
			assertSame(app.winCao, app.winCmd.brother);
			assertSame(app.winText, app.winCao.brother);
			int[] n = new int[2];
			for (engrenix.Icon I = app.winCmd.icon; I != null; I = (engrenix.Icon) I.icon) {
				n[0]++;
				n[1] += (I.pressed != null ? 1 : 0) + (I.released != null ? 1 : 0);
			}
			app.winCao.echXY = 1;
			return n;
		});
		java.awt.Frame frame = (java.awt.Frame) javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component) app.getSurface().getNative());
		assertEquals("engrenix v2.2c [Alex Martin]", frame.getTitle());
		// 52 icons show the 55 images of the icons folder (sound, time and help have two each).
		assertEquals(52, icons[0]);
		assertEquals(55, icons[1]);
		Sketch.press(engrenix.cmdZoomA);
		float expected = Sketch.on(() -> 0.95f * Math.min(app.winCao.getWinSizeDrawingX(), app.winCao.getWinSizeDrawingY()) / 2);
		assertEquals(expected, Sketch.on(() -> app.winCao.echXY), 1e-3);
	}
}

/*
 * Exercises the program-wide controls through the same icon presses a user makes: the language
 * flags, sound, the time and help toggles, the about and stop boxes, and moving and resizing a
 * window. State is read back on the animation thread through Sketch.on, from fields or from the
 * pixels of the drawing window's header. Modal Swing boxes are found by polling Window.getWindows
 * and answered by their button text. That text comes from getMessage, so it matches the current
 * language. The stop answered with yes runs in its own JVM because it ends the process.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;

/** Jobs 18-22: languages, sound, time and help, about, stop and the windows. */
class ProgramTest {
	static engrenix app;

	@BeforeAll
	static void start() throws Exception {
		app = Sketch.start();
	}

	/**
	 * A strip dy pixels high at the top of winCao, taken before and after a language change to see
	 * that it was redrawn.
	 */
	static int[] header() throws Exception {
		return Sketch.on(() -> app.get(app.winCao.getAbsoluteXPosition(), app.winCao.getAbsoluteYPosition(), app.winCao.sizeWinX, app.winCao.dy).pixels);
	}

	static long flagsLit() throws Exception {
		return Sketch.on(() -> {
			long n = 0;
			// Icons are linked through their icon field, starting at the command window's; only
			// language-group icons with attribute 8192 set are counted, and exactly one is
			// expected.
			for (engrenix.Icon I = app.winCmd.icon; I != null; I = (engrenix.Icon) I.icon)
				if (I.iconGroup == engrenix.groupLang && I.getAttribute(8192))
					n++;
			return n;
		});
	}

	@Test
	void languageFlagsChangeTextsAndPlayTheHymnWhenSoundIsOn() throws Exception {
		// cmdGb switches to English, so the texts below are checked in that language.
		Sketch.press(engrenix.cmdGb);
		int[] english = header();
		assertEquals("yes", Sketch.on(() -> app.getMessage(engrenix.yesMess)));
		assertEquals("Home\nview", Sketch.on(() -> app.getHelpText(engrenix.homeHelp)));
		assertEquals(1, flagsLit());
		// Sound is on in the shipped settings, so choosing a language starts its hymn.
		assertTrue(Sketch.on(() -> app.filesHymnes[engrenix.langGB].isPlaying()));
		Sketch.press(engrenix.cmdDe);
		// German is stored in GP.lang as 2.
		assertEquals(2, Sketch.on(() -> app.GP.lang));
		// the window headers are drawn again in the new language
		assertFalse(java.util.Arrays.equals(english, header()));
		assertEquals(1, flagsLit());
		assertTrue(Sketch.on(() -> app.filesHymnes[engrenix.langDE].isPlaying()));
		// The hymn of the language left behind is stopped.
		assertFalse(Sketch.on(() -> app.filesHymnes[engrenix.langGB].isPlaying()));
		// sound off: no hymn, and the one playing stops
		Sketch.press(engrenix.cmdSound);
		assertFalse(Sketch.on(() -> app.filesHymnes[engrenix.langDE].isPlaying()));
		Sketch.press(engrenix.cmdFr);
		assertFalse(Sketch.on(() -> app.filesHymnes[engrenix.langFR].isPlaying()));
		// Pressed again so sound is on for the other tests, which share the sketch.
		Sketch.press(engrenix.cmdSound);
		// identifiers without a help text give none
		assertEquals("", Sketch.on(() -> app.getHelpText(engrenix.chainentitieslHelp)));
	}

	@Test
	void timeAndHelpToggles() throws Exception {
		// With time on, addTime puts a newline, then the elapsed hours, minutes and seconds
		// between "$3" and "$0", then "=>" before the text; with time off only the newline.
		assertTrue(Sketch.on(() -> app.addTime("x")).matches("\n\\$3\\d+h \\d+mn \\d+s \\$0 =>x"));
		Sketch.press(engrenix.cmdTime);
		assertEquals("\nx", Sketch.on(() -> app.addTime("x")));
		// The second press turns the time display back on.
		Sketch.press(engrenix.cmdTime);
		// the help icon starts from the help setting, not the time setting
		Sketch.run(() -> {
			try {
				// initIcons may assign the sketch's Icon fields anew, so every one is saved first
				// and restored afterwards to keep the icons that the other tests press.
				java.util.Map<java.lang.reflect.Field, Object> icons = new java.util.HashMap<>();
				for (java.lang.reflect.Field f : engrenix.class.getDeclaredFields())
					if (f.getType() == engrenix.Icon.class) {
						f.setAccessible(true);
						icons.put(f, f.get(app));
					}
				// With timeOn false, an Ihelp state copied from the time setting would show as off
				// and fail the assert.
				app.GP.timeOn = false;
				app.initIcons();
				assertTrue(app.Ihelp.getAttribute(8192));
				// Back to true, the state that the two cmdTime presses left.
				app.GP.timeOn = true;
				for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : icons.entrySet())
					e.getKey().set(app, e.getValue());
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		engrenix.Icon I = Sketch.icon(engrenix.cmdZoomA);
		Sketch.run(() -> {
			// The mouse is only moved over the zoom icon, not clicked; the pause must outlast the
			// wait before help appears, and the two frames let draw() show it.
			app.mouseX = I.posX + I.getAbsoluteXPosition() + 5;
			app.mouseY = I.posY + I.getAbsoluteYPosition() + 5;
		});
		Thread.sleep(1300);
		Sketch.frames(2);
		assertEquals(Sketch.on(() -> app.getHelpText(engrenix.allHelp)), Sketch.on(() -> app.iconHelpWindow.text));
		// erase returns what is stored back, so the help window is gone before the next press.
		Sketch.run(() -> app.iconHelpWindow = app.iconHelpWindow.erase());
		Sketch.press(engrenix.cmdHelp);
		assertFalse(Sketch.on(() -> app.GP.helpOn));
		// The second press turns help back on for the other tests.
		Sketch.press(engrenix.cmdHelp);
	}

	@Test
	void aboutBoxShowsNameVersionDateAndAuthor() throws Exception {
		String ok = Sketch.on(() -> app.getMessage(engrenix.okMess)), author = Sketch.on(() -> app.getMessage(engrenix.authorMess));
		Sketch.clickIcon(engrenix.cmdInfo);
		JOptionPane pane = null;
		// Polls for up to 1500 times 20 ms, about 30 s, for a showing JDialog that holds a
		// JOptionPane.
		for (int i = 0; i < 1500 && pane == null; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					pane = Sketch.find((JDialog) w, JOptionPane.class);
			Thread.sleep(20);
		}
		// The message is read while the box is open; OK is then pressed by its text in the current
		// language.
		String text = pane.getMessage().toString();
		Sketch.answer(ok);
		Sketch.settle();
		assertTrue(text.startsWith("engrenix"), text);
		assertTrue(text.contains(app.GP.version) && text.contains(app.GP.date) && text.contains(author), text);
	}

	@Test
	void stopAnsweredNoKeepsRunning() throws Exception {
		String no = Sketch.on(() -> app.getMessage(engrenix.noMess));
		Sketch.clickIcon(engrenix.cmdStop);
		Sketch.answer(no);
		Sketch.settle();
		// the window's close button asks the same
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor((java.awt.Component) app.getSurface().getNative());
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		Sketch.answer(no);
		Sketch.settle();
		// After both No answers modeFin is still false, and the frames that follow show that
		// drawing goes on.
		assertFalse(Sketch.on(() -> app.modeFin));
		Sketch.frames(3);
	}

	@Test
	void stopAnsweredYesPlaysTheClosingAnimationAndExits() throws Exception {
		File log = Sketch.dir.resolve("stop.log").toFile();
		// Starts StopRun in a new JVM with the same class path, with output and errors both going
		// to stop.log, because answering yes ends that program.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "StopRun").redirectErrorStream(true).redirectOutput(log).start();
		// Waits at most 60 s, then kills the process in any case so no JVM is left running.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		String out = new String(java.nio.file.Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(ended, "the program did not end: " + out);
		assertTrue(out.contains("closing animation 1.0 s, image true"), out);
		assertFalse(out.contains("still running"), out);
	}

	@Test
	void windowsMoveResizeReduceAndComeBack() throws Exception {
		engrenix.WindowBase W = app.winText;
		// Start position, size and header offsets dx and dy; every expected value below is derived
		// from them.
		int[] at = Sketch.on(() -> new int[] { W.getAbsoluteXPosition(), W.getAbsoluteYPosition(), W.sizeWinX, W.sizeWinY, W.dx, W.dy });
		// by the header
		Sketch.drag(at[0] + at[2] / 3, at[1] + at[5] / 2, at[0] + at[2] / 3 + 40, at[1] + at[5] / 2 - 8);
		assertEquals(at[0] + 40, (int) Sketch.on(() -> W.getAbsoluteXPosition()));
		assertEquals(at[1] - 8, (int) Sketch.on(() -> W.getAbsoluteYPosition()));
		// by the bottom right corner
		int x = at[0] + 40 + at[2], y = at[1] - 8 + at[3];
		Sketch.drag(x, y, x - 100, y + 20);
		assertEquals(at[2] - 100, (int) Sketch.on(() -> W.sizeWinX));
		assertEquals(at[3] + 20, (int) Sketch.on(() -> W.sizeWinY));
		// reduce, then home size, from the header's buttons
		int right = at[0] + 40 + at[2] - 100 - at[4];
		Sketch.click(right - at[5] / 2, at[1] - 8 + at[5] / 2);
		Sketch.settle();
		assertEquals(Sketch.on(() -> W.minSizeWinX), Sketch.on(() -> W.sizeWinX));
		// Computed again from the reduced width, since the buttons move with the right edge.
		right = at[0] + 40 + Sketch.on(() -> W.sizeWinX) - at[4];
		Sketch.click(right - at[5] - at[5] / 2, at[1] - 8 + at[5] / 2);
		Sketch.settle();
		assertEquals(at[2], (int) Sketch.on(() -> W.sizeWinX));
		Sketch.press(engrenix.cmdHome);
		assertEquals(at[0], (int) Sketch.on(() -> W.getAbsoluteXPosition()));
		// after HOME the tool in force, the grid, the language and the time follow their icons
		Sketch.press(engrenix.cmdSetGrid);
		Sketch.press(engrenix.cmdZoomP);
		Sketch.press(engrenix.cmdDe);
		Sketch.press(engrenix.cmdTime);
		Sketch.press(engrenix.cmdHome);
		// Action state 0 after HOME, although the zoom tool was chosen just before.
		assertEquals(0, (int) Sketch.on(() -> app.getActionState()));
		// The drawing window's attribute 524288 must follow the grid icon's 8192, and gridOn must
		// be off after HOME.
		assertEquals(Sketch.on(() -> app.Igrid.getAttribute(8192)), Sketch.on(() -> app.winCao.getAttribute(524288)));
		assertFalse(Sketch.on(() -> app.GP.gridOn));
		int lang = Sketch.on(() -> app.langCurent);
		// The flag command is cmdFr plus langCurent, so the flag commands follow one another from
		// cmdFr; it must not be German, the language pressed before HOME.
		engrenix.Icon flag = Sketch.icon(engrenix.cmdFr + lang);
		assertTrue(Sketch.on(() -> flag.getAttribute(8192)));
		assertNotEquals(engrenix.cmdDe, engrenix.cmdFr + lang);
		assertEquals(Sketch.on(() -> app.Itime.getAttribute(8192)), Sketch.on(() -> app.GP.timeOn));
	}
}

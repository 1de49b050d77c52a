import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import processing.core.PApplet;

/**
 * Starts the real sketch once per test JVM, on a copy of the data folder, and sets it up as
 * firstLoop() does (initializeAll, then drawAll) without calling verify(). Work on the sketch runs
 * on its animation thread, before draw().
 */
public final class Sketch {
	static engrenix app;
	static Path dir;
	static volatile long frames;
	private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static class Hook {
		public void pre() {
			Runnable r;
			while ((r = tasks.poll()) != null)
				try {
					r.run();
				} catch (RuntimeException | Error e) {
					// an exception here would unregister the hook
					e.printStackTrace();
				}
		}

		public void post() {
			frames++;
		}
	}

	static synchronized engrenix start() throws Exception {
		if (app != null)
			return app;
		dir = Files.createTempDirectory("engrenix");
		Path data = Paths.get("data");
		try (Stream<Path> files = Files.walk(data)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = dir.resolve("data").resolve(data.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to);
			}
		}
		app = new engrenix();
		app.firstComputerLoop = false;
		Hook hook = new Hook();
		app.registerMethod("pre", hook);
		app.registerMethod("post", hook);
		tasks.add(() -> {
			app.initializeAll();
			app.baseStackWindow.drawAll();
		});
		PApplet.runSketch(new String[] { "--sketch-path=" + dir, "engrenix" }, app);
		frames(2);
		return app;
	}

	/** Runs the work on the animation thread and returns its result. */
	static <T> T on(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		tasks.add(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	static void run(Runnable work) throws Exception {
		on(() -> {
			work.run();
			return null;
		});
	}

	/** Waits for n more frames to be drawn. */
	static void frames(int n) throws Exception {
		long end = frames + n;
		long limit = System.currentTimeMillis() + 30000;
		while (frames < end) {
			if (System.currentTimeMillis() > limit)
				throw new AssertionError("the sketch stopped drawing");
			Thread.sleep(5);
		}
	}

	/** Waits until draw() has run every queued command. */
	static void settle() throws Exception {
		long limit = System.currentTimeMillis() + 30000;
		while (on(() -> app.stackCommand != null)) {
			if (System.currentTimeMillis() > limit)
				throw new AssertionError("commands left in the queue");
		}
		frames(1);
	}

	/** The icon of a window (the command window or an open dialog) that queues this command. */
	static engrenix.Icon icon(int cmd) throws Exception {
		return on(() -> {
			for (engrenix.WindowBase W = app.baseStackWindow; W != null; W = W.brother)
				for (engrenix.Icon I = W.icon; I != null; I = (engrenix.Icon) I.icon)
					if (I.numCmd == cmd)
						return I;
			throw new AssertionError("no icon for " + cmd);
		});
	}

	/** The open dialog, or null. */
	static engrenix.WindowDialog dialog() throws Exception {
		return on(() -> {
			for (engrenix.WindowBase W = app.baseStackWindow; W != null; W = W.brother)
				if (W instanceof engrenix.WindowDialog && W.getAttribute(2048))
					return (engrenix.WindowDialog) W;
			return null;
		});
	}

	/** A private field of a sketch object, read on the animation thread. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		return on(() -> {
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(o);
					}
			throw new AssertionError("no field " + name);
		});
	}

	/** A key pressed and released through the sketch's own handlers. */
	static void key(char c, int code) throws Exception {
		run(() -> {
			app.key = c;
			app.keyCode = code;
			app.keyPressed();
			app.keyReleased();
		});
	}

	static void type(String text) throws Exception {
		for (char c : text.toCharArray())
			key(c, c);
	}

	/**
	 * Fills the open dialog's fields as a user types them, from the first field on: each old
	 * text deleted and the new one typed, then Tab; a check box gets its X typed in its place; a
	 * null leaves the field as it is.
	 */
	static void fill(String... values) throws Exception {
		engrenix.WindowDialog D = dialog();
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				int n = i;
				String old = on(() -> D.getContents(n));
				if (values[i].trim().equals("X")) {
					for (char c : values[i].toCharArray())
						if (c == 'X')
							type("X");
						else
							key((char) PApplet.CODED, 39);
				} else {
					for (int k = 0; k < old.length(); k++)
						key((char) 127, 127);
					type(values[i]);
				}
			}
			key('\t', 9);
		}
	}

	/** Empties the drawing window. */
	static void clear() throws Exception {
		run(() -> app.winCao.delAllElemGraph());
	}

	/** The elements of the drawing window, in order. */
	static List<engrenix.ElemGraph> elements() throws Exception {
		return on(() -> {
			List<engrenix.ElemGraph> list = new ArrayList<>();
			for (engrenix.ElemGraph E = app.winCao.getBaseElemGraph(); E != null; E = E.suiv)
				list.add(E);
			return list;
		});
	}

	/**
	 * Presses and releases the mouse at (x, y) through the sketch's own handlers. The release
	 * comes once draw() has run what the press queued; when that opened a modal box, it waits
	 * behind the box.
	 */
	static void click(int x, int y) throws Exception {
		mouse(x, y, PApplet.LEFT, true);
		long limit = System.currentTimeMillis() + 30000;
		while (app.stackCommand != null && !modal() && System.currentTimeMillis() < limit)
			Thread.sleep(5);
		if (modal())
			tasks.add(() -> release(x, y));
		else
			run(() -> release(x, y));
	}

	static boolean modal() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return true;
		return false;
	}

	static void release(int x, int y) {
		app.mouseX = x;
		app.mouseY = y;
		app.mouseReleased();
	}

	static void mouse(int x, int y, int button, boolean press) throws Exception {
		run(() -> {
			app.mouseX = x;
			app.mouseY = y;
			app.mouseButton = button;
			if (press)
				app.mousePressed();
			else
				app.mouseReleased();
		});
	}

	/** Presses the icon of this command as a user does, and waits for its commands to run. */
	static void press(int cmd) throws Exception {
		clickIcon(cmd);
		settle();
	}

	/** Presses the icon of this command, without waiting: its command may open a modal box. */
	static void clickIcon(int cmd) throws Exception {
		engrenix.Icon I = icon(cmd);
		int[] at = on(() -> new int[] { I.posX + I.getAbsoluteXPosition() + I.sizeWinX / 2,
				I.posY + I.getAbsoluteYPosition() + I.sizeWinY / 2 });
		click(at[0], at[1]);
	}

	/** The text window's log. */
	static String log() throws Exception {
		return on(() -> String.join("\n", app.winText.buffer));
	}

	/** Drags the mouse from one point to another through the sketch's own handlers. */
	static void drag(int x0, int y0, int x1, int y1) throws Exception {
		mouse(x0, y0, PApplet.LEFT, true);
		frames(1);
		for (int k = 1; k <= 4; k++) {
			int x = x0 + (x1 - x0) * k / 4, y = y0 + (y1 - y0) * k / 4;
			run(() -> {
				app.mouseX = x;
				app.mouseY = y;
				app.mouseDragged();
			});
		}
		mouse(x1, y1, PApplet.LEFT, false);
		settle();
	}

	/** Screen point of a drawing point of the drawing window. */
	static int[] screen(float x, float y) throws Exception {
		return on(() -> new int[] { Math.round(app.winCao.getAbsoluteXPosition() + app.winCao.dx + app.winCao.xScreen(x)),
				Math.round(app.winCao.getAbsoluteYPosition() + app.winCao.dy + app.winCao.yScreen(y)) });
	}

	/** Drawing point under a screen point of the drawing window. */
	static float[] world(int x, int y) throws Exception {
		return on(() -> new float[] { app.winCao.xReal(x - app.winCao.getAbsoluteXPosition() - app.winCao.dx),
				app.winCao.yReal(y - app.winCao.getAbsoluteYPosition() - app.winCao.dy) });
	}

	/** Waits for a modal dialog and presses its button with this text. */
	static void answer(String text) throws Exception {
		long limit = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < limit) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					AbstractButton b = button(w, text);
					if (b != null) {
						// a box that has just appeared resets its answer once it is shown
						Thread.sleep(300);
						SwingUtilities.invokeAndWait(b::doClick);
						return;
					}
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog with " + text);
	}

	/** Waits for the file dialog and answers it with this file, or cancels it for null. */
	static void choose(java.io.File file) throws Exception {
		long limit = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < limit) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JFileChooser c = find((Container) w, JFileChooser.class);
					if (c != null) {
						Thread.sleep(300);
						SwingUtilities.invokeAndWait(() -> {
							if (file == null)
								c.cancelSelection();
							else {
								c.setSelectedFile(file);
								c.approveSelection();
							}
						});
						return;
					}
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no file dialog");
	}

	static <T> T find(Container c, Class<T> kind) {
		for (Component k : c.getComponents()) {
			if (kind.isInstance(k))
				return kind.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, kind);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}

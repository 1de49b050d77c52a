/**
 * Started in a JVM of its own by ProgramTest: the sketch set up as the tests do, STOP answered
 * yes; it reports the closing animation, and the sketch's exit ends this JVM.
 */
public final class StopRun {
	public static void main(String[] args) throws Exception {
		engrenix app = Sketch.start();
		String yes = Sketch.on(() -> app.getMessage(engrenix.yesMess));
		Sketch.clickIcon(engrenix.cmdStop);
		Sketch.answer(yes);
		while (!Sketch.on(() -> app.preparedToEnd))
			Thread.sleep(10);
		System.out.println("closing animation " + app.soundDuration + " s, image " + (app.finaleImage != null));
		Thread.sleep(20000);
		System.out.println("still running");
	}
}

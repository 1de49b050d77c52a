/*
 * Stand-in for the Processing Sound library's SoundFile, which no package registry here serves.
 * play() plays the WAV file through javax.sound.sampled where the machine has a sound line, and
 * keeps the playing state alone where it has none; stop() stops it; duration() reads the length
 * of the WAV file (0 when it cannot be read).
 */
package processing.sound;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import processing.core.PApplet;

public class SoundFile {
	private final File file;
	private final float duration;
	private boolean playing = false;
	private Clip clip;

	public SoundFile(PApplet parent, String path) {
		file = new File(path);
		float seconds = 0;
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
			seconds = format.getFrameLength() / format.getFormat().getFrameRate();
		} catch (Exception e) {
			seconds = 0;
		}
		duration = seconds > 0 ? seconds : 0;
	}

	public void play() {
		playing = true;
		try {
			if (clip == null) {
				try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
					clip = AudioSystem.getClip();
					clip.open(in);
				}
			}
			clip.setFramePosition(0);
			clip.start();
		} catch (Exception e) {
			// no sound line here (or an unreadable file): only the playing state is kept
			clip = null;
		}
	}

	public void stop() {
		playing = false;
		if (clip != null)
			clip.stop();
	}

	public boolean isPlaying() {
		return playing;
	}

	public float duration() {
		return duration;
	}
}

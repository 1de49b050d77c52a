/*
 * Stand-in for the Processing Sound library's SoundFile, which no package registry here serves.
 * There is no sound device to drive: play() and stop() only keep the playing state, and
 * duration() reads the length of the WAV file with javax.sound.sampled (0 when it cannot be read).
 */
package processing.sound;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import processing.core.PApplet;

public class SoundFile {
	private final float duration;
	private boolean playing = false;

	public SoundFile(PApplet parent, String path) {
		float seconds = 0;
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
			seconds = format.getFrameLength() / format.getFormat().getFrameRate();
		} catch (Exception e) {
			seconds = 0;
		}
		duration = seconds > 0 ? seconds : 0;
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public float duration() {
		return duration;
	}
}

/*
 * Stand-in for sun.audio.AudioPlayer, which left the JDK after Java 8.
 * It plays an AudioStream on a javax.sound.sampled Clip, without blocking the caller.
 */
package sun.audio;

import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    /**
     * Throws checked exceptions; the JDK's start doesn't.
     */
    public void start(AudioStream stream) throws LineUnavailableException, IOException {
        stream.clip = AudioSystem.getClip();
        stream.clip.open(stream.audio);
        stream.clip.start();
    }

    public void stop(AudioStream stream) {
        stream.clip.stop();
    }
}

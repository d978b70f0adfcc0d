/*
 * Stand-in for sun.audio.AudioStream, which left the JDK after Java 8.
 * It reads a sound file through javax.sound.sampled, for AudioPlayer to play.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Unlike the JDK class, no InputStream.
 */
public class AudioStream {

    final AudioInputStream audio;
    Clip clip;

    public AudioStream(InputStream input) throws IOException, UnsupportedAudioFileException {
        audio = AudioSystem.getAudioInputStream(new BufferedInputStream(input));
    }
}

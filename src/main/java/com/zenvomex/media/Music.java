/*
 * Wraps a sound file path in a sun.audio stream and starts or stops its playback through the
 * shared AudioPlayer.player. The constructor opens the file once, and start and stop pass that
 * same stream to the player.
 */
package com.zenvomex.media;

import java.io.FileInputStream;
import java.io.InputStream;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**this class handles music files*/
public class Music {

    private String fileName;
    private InputStream input;
    private AudioStream audioStream;

    public Music(String fileName) {
        // Any failure opening or wrapping the file is reported only by the printed message,
        // leaving input and audioStream null.
        try{
        this.fileName = fileName;
        this.input = new FileInputStream(this.fileName);
        this.audioStream = new AudioStream(input);
        }catch(Exception ex){
            System.out.println("A problem has occured");
        }
    }

    public void start() {
        try{
            AudioPlayer.player.start(audioStream);
        }catch(Exception ex){
            System.out.println("Problem playing file");
        }
    }

    public void stop() {
        try{
        AudioPlayer.player.stop(audioStream);
        }catch(Exception ex){
            System.out.println("Problem playing file");
        }
    }
    
}

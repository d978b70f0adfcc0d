/*
 * Checks that constructing Music prints nothing for a sound file that opens and prints one error
 * line for a missing file, by catching System.out in a byte buffer.
 */
package com.zenvomex.media;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MusicTest {

    @Test
    public void opensTheTuneAndReportsAMissingFile() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new Music("data/Your the BEST AROUND!.wav");
            assertEquals("", printed.toString());
            new Music("data/missing.wav");
            // The buffer holds both calls' output, so only the second call's line may be there.
            assertEquals("A problem has occured" + System.lineSeparator(), printed.toString());
        } finally {
            System.setOut(out);
        }
    }
}

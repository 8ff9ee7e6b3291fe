/*
 * Checks that ProgressObservableInputStream counts each read exactly once and reports progress as
 * a percentage of the 10 bytes in the underlying stream.
 */
package pr.progress;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class ProgressObservableInputStreamTest {

    @Test
    public void eachReadCountsItsBytesOnce() throws IOException {
        ProgressObservableInputStream is = new ProgressObservableInputStream(new ByteArrayInputStream(new byte[10]));
        assertEquals(4, is.read(new byte[4]));
        // Four of ten bytes gives 40. If the array read were counted twice, the progress would
        // read 80.
        assertEquals(40.0, is.getProgress(), 0.0);
        is.read();
        // After 4 bytes and then 1, only 5 remain, so asking for 8 returns 5 and progress reaches
        // 100.
        assertEquals(5, is.read(new byte[8], 0, 8));
        assertEquals(100.0, is.getProgress(), 0.0);
    }
}

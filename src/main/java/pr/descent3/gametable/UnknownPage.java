/*
 * Holds a table page of a type the reader does not handle as raw bytes, so it can be read and
 * written back unchanged; the constructor fixes the body size, read fills exactly that many bytes,
 * and write sends them out as they are.
 */
package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnknownPage implements TablePage {

    private byte type;
    private byte[] data;

    public UnknownPage(byte pageType, int dataLength) {
        type = pageType;
        data = new byte[dataLength];
    }

    public String getPageName() {
        return toString();
    }

    public byte getPageType() {
        return type;
    }

    public void read(InputStream is) throws IOException {
        DataInputStream dis = new DataInputStream(is);
        // readFully throws EOFException if the stream ends before the buffer is full.
        dis.readFully(data);
    }

    public String readPageName(InputStream is) throws IOException {
        return toString();
    }

    public String toString() {
        return "Type: " + type;
    }

    public void write(OutputStream os) throws IOException {
        os.write(data);
    }


}

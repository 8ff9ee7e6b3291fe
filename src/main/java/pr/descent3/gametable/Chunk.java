package pr.descent3.gametable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * I/O Interface for recursive-descent parsers. This interface defines 2 methods that support the reading and writing of
 * stream data.
 */

public interface Chunk {

  /**
   * Read chunk data from a stream. The read data populate this chunk object.
   *
   * @param is
   *          The stream from which to read chunk data.
   * @exception IOException
   *              Data could not be read from stream.
   */

  public void read(InputStream is) throws IOException;

  /**
   * Write this chunk's data to a stream.
   *
   * @param os
   *          The stream to which this chunk will be written.
   * @exception IOException
   *              Data could not be written to stream.
   */

  public void write(OutputStream os) throws IOException;
}

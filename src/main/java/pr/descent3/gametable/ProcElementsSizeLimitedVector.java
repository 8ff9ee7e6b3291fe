package pr.descent3.gametable;

/**
 * A <code>SizeLimitedVector</code> whose element type is
 * ProceduralElementChunk.
 *
 */
public class ProcElementsSizeLimitedVector extends SizeLimitedVector implements TableFileConstants {
    /**
     * Elements must be ProceduralElementChunk, and the vector is limited to 8000 of them.
     */
    public ProcElementsSizeLimitedVector() {
        super(ProceduralElementChunk.class, MAX_PROC_ELEMENTS);
    }
}

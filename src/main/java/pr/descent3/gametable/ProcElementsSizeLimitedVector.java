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
        super(proceduralElementChunkClass != null ? proceduralElementChunkClass : 
            (proceduralElementChunkClass =
            loadClass("pr.descent3.gametable.ProceduralElementChunk")),
            8000);
    }
    
    static Class proceduralElementChunkClass;
    
    /**
     * Same failure rule as elsewhere: a missing class throws NoClassDefFoundError from the
     * constructor.
     */
    static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }
}

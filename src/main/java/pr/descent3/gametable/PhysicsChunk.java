package pr.descent3.gametable;

/**
 * A Default chunk for Physics.
 * 
 */
public class PhysicsChunk extends DefaultChunk {
    /**
     * Keys naming each physics entry; KEYS gives their order and value types.
     */
    public static final String MASS = "Mass";
    public static final String DRAG = "Drag";
    public static final String FULL_THRUST = "Full Thrust";
    public static final String FLAGS = "Flags";
    public static final String ROTATIONAL_DRAG = "Rotational Drag";
    public static final String FULL_ROTATIONAL_THRUST = "Full Rotational Thrust";
    public static final String NUM_BOUNCES = "Number of Bounces";
    public static final String INIT_VELOCITY = "Initial Velocity";
    public static final String INIT_ROTATIONAL_VELOCITY = "Initial Rotational Velocity";
    public static final String WIGGLE_AMPLITUDE = "Wiggle Amplitude";
    public static final String WIGGLES_PER_SECOND = "Wiggles per second";
    public static final String COEFFICENT_RESTITUTION = "CoEfficent Restitution";
    public static final String HIT_DEATH_ANGLE = "Hit Death Angle";
    public static final String MAX_TURN_ROLL_RATE = "Max Turn-Roll Rate";
    public static final String TURN_ROLL_RATIO = "Turn-Roll Ratio";
    
    /**
     * Class objects cached on first use while building KEYS.
     */
    static Class floatClass,
    	physicsFlagsClass,
    	integerClass,
    	floatVectorClass;
    
    /**
     * Fifteen entries in this order: mostly floats, plus flags, an int bounce count and a float
     * vector for initial rotational velocity. Reordering changes which value each position holds.
     */
    private static final KeyEntry[] KEYS = {
        	new KeyEntry(MASS, floatClass != null ?
        	         floatClass : (floatClass = loadClass("java.lang.Float"))),
        	new KeyEntry(DRAG, floatClass != null ?
       		         floatClass : (floatClass = loadClass("java.lang.Float"))),
       	    new KeyEntry(FULL_THRUST, floatClass != null ?
       		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(FLAGS, physicsFlagsClass != null ?
	    		        physicsFlagsClass : 
	    		              (physicsFlagsClass = loadClass("pr.descent3.gametable.PhysicsFlags"))),
	 	    new KeyEntry(ROTATIONAL_DRAG, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(FULL_ROTATIONAL_THRUST, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(NUM_BOUNCES, integerClass != null ?
	    	             integerClass : (integerClass = loadClass("java.lang.Integer"))),
	 	    new KeyEntry(INIT_VELOCITY, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(INIT_ROTATIONAL_VELOCITY, floatVectorClass != null ?
	    		         floatVectorClass : (floatVectorClass =
	    		                 loadClass("pr.descent3.gametable.FloatVector"))),
	 	    new KeyEntry(WIGGLE_AMPLITUDE, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(WIGGLES_PER_SECOND, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(COEFFICENT_RESTITUTION, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(HIT_DEATH_ANGLE, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(MAX_TURN_ROLL_RATE, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float"))),
	 	    new KeyEntry(TURN_ROLL_RATIO, floatClass != null ?
	    		         floatClass : (floatClass = loadClass("java.lang.Float")))
       	    };
    
    protected KeyEntry[] getKeys() {
        return KEYS;
    }
    
    /**
     * A missing class becomes NoClassDefFoundError during static initialization, making the class
     * unusable.
     */
    static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }
    
}

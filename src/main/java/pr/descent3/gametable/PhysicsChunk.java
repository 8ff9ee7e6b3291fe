/*
 * Describes a physics chunk to DefaultChunk as fifteen named keys, each paired with the class of
 * its value. Most are Float. FLAGS uses PhysicsFlags, NUM_BOUNCES an Integer, and
 * INIT_ROTATIONAL_VELOCITY a FloatVector, the only vector-typed entry. The public constants give
 * each key its name.
 */
package pr.descent3.gametable;

/**
 * A Default chunk for Physics.
 * 
 */
public class PhysicsChunk extends DefaultChunk {
    public static final String MASS = "Mass";
    public static final String DRAG = "Drag";
    public static final String FULL_THRUST = "Full Thrust";
    /**
     * Backed by PhysicsFlags, which names all 32 bits of the int.
     */
    public static final String FLAGS = "Flags";
    public static final String ROTATIONAL_DRAG = "Rotational Drag";
    public static final String FULL_ROTATIONAL_THRUST = "Full Rotational Thrust";
    public static final String NUM_BOUNCES = "Number of Bounces";
    /**
     * A single Float, unlike the rotational velocity below, which is a FloatVector.
     */
    public static final String INIT_VELOCITY = "Initial Velocity";
    public static final String INIT_ROTATIONAL_VELOCITY = "Initial Rotational Velocity";
    public static final String WIGGLE_AMPLITUDE = "Wiggle Amplitude";
    public static final String WIGGLES_PER_SECOND = "Wiggles per second";
    public static final String COEFFICENT_RESTITUTION = "CoEfficent Restitution";
    public static final String HIT_DEATH_ANGLE = "Hit Death Angle";
    public static final String MAX_TURN_ROLL_RATE = "Max Turn-Roll Rate";
    public static final String TURN_ROLL_RATIO = "Turn-Roll Ratio";
    
    /**
     * One static array shared by every instance, so changing an element here would change the keys
     * of all physics chunks.
     */
    private static final KeyEntry[] KEYS = {
        	new KeyEntry(MASS, Float.class),
        	new KeyEntry(DRAG, Float.class),
       	    new KeyEntry(FULL_THRUST, Float.class),
	 	    new KeyEntry(FLAGS, PhysicsFlags.class),
	 	    new KeyEntry(ROTATIONAL_DRAG, Float.class),
	 	    new KeyEntry(FULL_ROTATIONAL_THRUST, Float.class),
	 	    new KeyEntry(NUM_BOUNCES, Integer.class),
	 	    new KeyEntry(INIT_VELOCITY, Float.class),
	 	    new KeyEntry(INIT_ROTATIONAL_VELOCITY, FloatVector.class),
	 	    new KeyEntry(WIGGLE_AMPLITUDE, Float.class),
	 	    new KeyEntry(WIGGLES_PER_SECOND, Float.class),
	 	    new KeyEntry(COEFFICENT_RESTITUTION, Float.class),
	 	    new KeyEntry(HIT_DEATH_ANGLE, Float.class),
	 	    new KeyEntry(MAX_TURN_ROLL_RATE, Float.class),
	 	    new KeyEntry(TURN_ROLL_RATIO, Float.class)
       	    };
    
    /**
     * Returns the shared KEYS array itself, not a copy.
     */
    protected KeyEntry[] getKeys() {
        return KEYS;
    }
    
}

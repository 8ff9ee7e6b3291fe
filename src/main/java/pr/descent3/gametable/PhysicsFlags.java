/*
 * Names every bit of the physics flags word for IntFlags.
 */
package pr.descent3.gametable;

/**
 * <code>PhysicsFlags</code> represents the physics flags.
 *
 */
class PhysicsFlags extends IntFlags {

    
    /**
     * Thirty-two names fill all 32 bits, so no bit reads "(Unused)". "No Door Collisions" is bit
     * 31; setting it via 1 << 31 sets the sign bit, and toString then prints a negative number.
     */
    private static final String[] FLAG_NAMES = {
		"TurnRoll", "Leveling", "Bounce", "Wiggle", "Stick", "Persistent",
		"Uses Thrust", "Gravity", "Ignore own concussion force", "Wind",
		"Uses Parent Velocity", "Fixed Velocity", "Fixed Rotational Velocity",
		"No Collide Parent", "Hits Siblings", "Reverse Gravity", "No Collisions",
		"No Robot Collisions", "Point Collide Walls", "Homing", "Guided",
		"Ignore Concussive Forces", "Destination Pos", "Lock X", "Lock Y",
		"Lock Z", "Lock P", "Lock H", "Lock B", "Never Use Big Sphere",
		"No Same Collisions", "No Door Collisions"};
	
	protected String[] getFlagNames() {
		return FLAG_NAMES;
	}
}

/*
 * Holds the shared size limits and page type codes that implementing classes reach by unqualified
 * name. StoredPage, for one, switches on the PAGETYPE codes to choose a page class to decode
 * stored bytes.
 */
package pr.descent3.gametable;

/** An interface to make it easier to declare constants associated with table files.
 * 
 */
public interface TableFileConstants
{
	/**
	 * Count and length limits that are common to the table page classes.
	 */
	public final static int MAX_PLAYER_WEAPONS = 21;
	public final static int MAX_WEAPON_SOUNDS = 7;
	public final static int MAX_WB_GUNPOINTS = 8;
	public final static int MAX_WB_FIRING_MASKS = 8;
	public final static int MAX_DEATH_TYPES = 4;
	public final static int MAX_DSPEW_TYPES = 2;
	public final static int PAGENAME_LEN = 35;
	public final static int MAX_MODULENAME_LEN = 32;
	public final static int OBJ_POWERUP = 7;
	public final static int NUM_MOVEMENT_CLASSES = 5;
	public final static int NUM_ANIMS_PER_CLASS = 24;
	public final static int MAX_WBS_PER_OBJ = 21;
	public final static int MAX_OBJ_SOUNDS = 2;
	public final static int MAX_AI_SOUNDS = 5;
	public final static int MAX_PROC_ELEMENTS = 8000;
	public final static int DESCRIPTION_LEN = 1024;
	public final static int NUM_PROC_PALETTE_ENTRIES = 255;
	
	/**
	 * Each code must stay distinct because StoredPage uses them as switch case labels. A byte that
	 * matches none of them, for example 3, is handled as an UnknownPage.
	 */
	public final static byte PAGETYPE_SHIP = 6;
	public final static byte PAGETYPE_WEAPON = 2;
	public final static byte PAGETYPE_GENERIC = 10;
	public final static byte PAGETYPE_SOUND = 7;
	public final static byte PAGETYPE_TEXTURE = 1;
	public final static byte PAGETYPE_DOOR = 5;
	public final static byte PAGETYPE_GAMEFILE = 9;
}

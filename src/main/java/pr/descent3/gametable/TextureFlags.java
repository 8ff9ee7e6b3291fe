package pr.descent3.gametable;

/**
 * Names the bits of a 32-bit texture flag word. Entry n names bit n, so the order of the array
 * must not change.
 */
class TextureFlags extends IntFlags
{
	private static final String[] FLAG_NAMES =
	{
		"Volatile","Water","Metal","Marble","Plastic",	// 0x1, 0x2, 0x4, 0x8, 0x10
		"Forcefield","Animated","Destroyable","Effect", // 0x20, 0x40, 0x80, 0x100
		"HUD Cockpit","Mine","Terrain","Object",				// 0x200, 0x400, 0x800, 0x1000
		"Texture 64","TMap 2","Texture 32",				// 0x2000, 0x4000, 0x8000
		"Fly Through","Pass Through","Ping Pong",			// 0x10000, 0x20000, 0x40000
		"Light","Breakable","Saturate",						// 0x80000, 0x100000, 0x200000
		"Alpha","Don't Use","Procedural",					// 0x400000, 0x800000, 0x1000000
		"Water Procedural","Force Lightmap",				// 0x2000000, 0x4000000
		"Saturate Lightmap","Texture 256","Lava",			// 0x8000000, 0x10000000, 0x20000000
		"Rubble","Smooth Specular"									// 0x40000000, 0x80000000
	};
	
	protected String[] getFlagNames() 
	{
		return FLAG_NAMES;
	}
}

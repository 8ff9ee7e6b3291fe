/*
 * Gives IntFlags, through getFlagNames, the names of thirty-two weapon flags, as many as an int
 * has bits; the static array is returned itself, not copied, and is shared by every instance.
 */
package pr.descent3.gametable;

class WeaponFlags extends IntFlags {

    private static final String[] FLAG_NAMES = {
        "HUD Animated", "Image Bitmap", "Smoke", "Matter Weapon", "Electrical", "Image VClip", "Spray", "Streamer",
        "Invisible", "Ring", "Saturate", "Blast Ring", "Planar Blast", "Planar", "Enable Camera", "Spawns on impact",
        "Spawns when times out", "Expands when exploding", "Muzzle Flash", "Microwave Effect", "Napalm Effect",
        "Reverse Smoke", "Gravity Field", "Countermeasure", "Spawns Robot", "Freeze", "Timeout like wall hit",
        "Planar smoke trail", "Silent Homing", "Homing Split", "No Rotate",
        "Custom Size"
    };

    protected String[] getFlagNames() {
        return FLAG_NAMES;
    }

}

/*
 * Gives ShortFlags, through getFlagNames, the display names of twelve weapon battery flags, in
 * array order.
 */
package pr.descent3.gametable;

class WeaponBatteryFlags extends ShortFlags {

    private static final String[] FLAG_NAMES = {
        "Spray",
        "Anim. Local",
        "Anim. Full",
        "Random Fire Order",
        "Guided",
        "Use Custom FOV",
        "On / Off",
        "Use Custom Max. Dist.",
        "User Timeout",
        "Fire FVec",
        "Aim FVec",
        "Fire Target"
    };

    protected String[] getFlagNames() {
        return FLAG_NAMES;
    }

}

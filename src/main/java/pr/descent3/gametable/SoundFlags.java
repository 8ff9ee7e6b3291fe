package pr.descent3.gametable;

/** SoundFlags. Represents Flags for the Sound page of the D3 Table File. */

class SoundFlags extends IntFlags {

    //Flag names in bit order, starting at bit 0
    private static final String[] FLAG_NAMES = {
        "Looped",
        "Fixed Frequency",
        "Object Update",
        "Forever",
        "Plays Exclusively",
        "Plays Once",
        "Use Cone",
        "Listener Update",
        "Once per Object"
    };

    protected String[] getFlagNames() {
        return FLAG_NAMES;
    }

}

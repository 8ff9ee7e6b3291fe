package pr.descent3.gametable;

/** ShipFlags. Represents Flags for the Ship page of the D3 Table File. */

class ShipFlags extends IntFlags {

    /**
     * Only bit 0 has a name. getFlagName is expected to treat the other bits as unused.
     */
    private static final String[] FLAG_NAMES = {
        "Allowed by default"
    };

    protected String[] getFlagNames() {
        return FLAG_NAMES;
    }

}

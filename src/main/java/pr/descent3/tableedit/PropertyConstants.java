package pr.descent3.tableedit;

/**
 * Keys for the application's default settings for windows, etc., which
 * are stored in a Properties object.  The keys for each setting are
 * stored here for easy access.
 */
public interface PropertyConstants
{
    /**
     * Key strings are what is stored in the properties, so renaming a value orphans settings saved
     * under the old name.
     */
    public final static String FRAME_X = "FrameX";
	public final static String FRAME_Y = "FrameY";
    public final static String FRAME_WIDTH = "FrameWidth";
    public final static String FRAME_HEIGHT = "FrameHeight";
    public final static String LOOK_AND_FEEL = "LookAndFeel";
	public final static String CONFIRM_CANCEL = "CancelConfirm";
	public final static String CONFIRM_REMOVE = "RemoveConfirm";
	/**
	 * Keys with a "Merge." prefix group the merge defaults; the dot is part of the stored key.
	 */
	public final static String MERGE_DEFAULT_SAME_NAME_INDEX = "Merge.SameNameIndex";
	public final static String MERGE_DEFAULT_IGNORE_UNKNOWN = "Merge.IgnoreUnknown";
	public final static String SORT_PROPERTY_NAMES = "SortPropertyNames";
	public final static String SHOW_DESCRIPTION = "ShowDescription";
}

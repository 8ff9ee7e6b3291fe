/*
 * Module name string created with a size limit of 31 passed to SizeLimitedString.
 */
package pr.descent3.gametable;

/**
 * <code>ModuleNameString</code> represents a module name string.
 *
 */
public class ModuleNameString extends SizeLimitedString implements TableFileConstants {
    public ModuleNameString() {
        // Starts from an empty string.
        this(new String());
    }
    
    public ModuleNameString(String value) {
        super(value, 31);
    }
}

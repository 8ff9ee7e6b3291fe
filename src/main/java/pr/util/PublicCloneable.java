package pr.util;

/**
 * A {@link java.lang.Cloneable} whose implementations expose a
 * public <code>clone()</code> method.
 */
public interface PublicCloneable extends Cloneable {
  /**
   * Creates and returns a copy of this object.
   * @return a copy of this object
   * @throws CloneNotSupportedException when the user overriding class does not
   *                                    support cloning (if this object cannot
   *                                    be cloned)
   */
  Object clone() throws CloneNotSupportedException;
}

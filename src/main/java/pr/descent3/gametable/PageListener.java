package pr.descent3.gametable;

import java.util.EventListener;

/**
 * Listener for page changes.
 */
public interface PageListener extends EventListener {
    /**
     * called when an object was added.
     */
    public void pageAdded(PageEvent evt);
    /**
     * called when an object was removed.
     */
    public void pageRemoved(PageEvent evt);
    /**
     * called when an object was replaced.
     */
    public void pageReplaced(PageEvent evt);
}

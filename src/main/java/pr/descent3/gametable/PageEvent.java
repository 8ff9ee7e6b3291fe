package pr.descent3.gametable;

import java.util.EventObject;

/**
 * Notification of changes to table pages.
 *
 * <p> These events are fired through <code>PageEventSupport</code>
 * and delivered to instances of <code>PageListener</code>.
 * The delivery is done synchronously.
 *
 * @see PageEventSupport
 * @see PageListener
 */
@SuppressWarnings("serial")
public class PageEvent extends EventObject {
    // The index of the page.
    private int index;
    // The page.
    private TablePage page;
  
    /**
     * Index is the page's position in its table at the time of the change.
     */
    public PageEvent(Object src, TablePage page, int index) {
        super(src);
        this.page = page;
        this.index = index;
    }

    /**
     * @return the index value.
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * @return the page.
     */
    public TablePage getPage() {
        return page;
    }
}

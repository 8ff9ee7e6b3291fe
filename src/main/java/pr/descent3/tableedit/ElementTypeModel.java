package pr.descent3.tableedit;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.event.ListDataListener;

import pr.descent3.gametable.GameTable;
import pr.descent3.gametable.PageEvent;
import pr.descent3.gametable.PageListener;
import pr.descent3.gametable.TablePage;

/**
 * ElementTypeModel encapsulates a set of lists.  Each list
 * contains a specific type of SMU.  <B>Note</B> this is <I>not</I>
 * a generic ListModel class.  It was specifically meant to handle
 * the <I>types</I> of pages in a descent game table.  However,
 * as a side-effect, it saved some effort in updating a single list.
 *
 */
public class ElementTypeModel extends AbstractListModel {
    /**
     * Keeps the per-type page lists in step with the game table.
     */
    private class TablePageListener implements PageListener {
        public void pageAdded(PageEvent ev) {
            tablePageAdded(ev.getPage(), ev.getIndex());
        }

        public void pageRemoved(PageEvent ev) {
            tablePageRemoved(ev.getPage(), ev.getIndex());
        }

        public void pageReplaced(PageEvent ev) {
            tablePageReplaced(ev.getPage(), ev.getIndex());
        }
    }

    private GameTable table;
    private int[] knownTypes;
    private DefaultListModel[] knownPages; // models for known table types
    private DefaultListModel unknownPages; // unknown page types
    /**
     * A negative curPageType selects the unknown list. Otherwise curPageTypeIndex indexes
     * knownPages, so any non-negative type passed to setType must appear in knownTypes.
     */
    private int curPageType, curPageTypeIndex;

    /**
     * Creates a new ElementTypeModel
     *
     * @param table      game table to encapsulate
     * @param knownTypes list of known page types (must not be empty)
     */
    public ElementTypeModel(GameTable table, int[] knownTypes) {
        super();
        this.table = table;
        this.knownTypes = knownTypes;
        table.addPageListener(new TablePageListener());
        initPages();
        // An empty knownTypes array throws here.
        curPageType = knownTypes[0];
        curPageTypeIndex = 0;
    }

    /**
     * Registers the listener with this model and with
     * every internal page list.
     */
    public void addListDataListener(ListDataListener l) {
        // Listeners are also registered on every page list, so edits inside any list reach them
        // directly. This model fires its own events only from setType.
        super.addListDataListener(l);
        for (int i = 0; i < knownPages.length; i++) {
            knownPages[i].addListDataListener(l);
        }
        unknownPages.addListDataListener(l);
    }

    /**
     * Get the SMU in the current element list
     */
    public Object getElementAt(int index) {
        TablePage curPage;
        if (curPageType >= 0) {
            curPage = (TablePage) knownPages[curPageTypeIndex].elementAt(index);
        } else {
            curPage = (TablePage) unknownPages.elementAt(index);
        }
        return curPage;
    }

    /**
     * Returns the index of the requested page
     * type if it is known, or -1 if it is not.
     */
    private int getKnownPageIndex(int pageType) {
        for (int i = 0; i < knownTypes.length; i++) {
            if (pageType == knownTypes[i]) return i;
        }
        return -1;
    }

    /**
     * Get the size of the current list
     */
    public int getSize() {
        if (curPageType >= 0) return knownPages[curPageTypeIndex].getSize();
        else return unknownPages.getSize();
    }

    /**
     * Initializes the page models
     */
    private void initPages() {
        unknownPages = new DefaultListModel();
        knownPages = new DefaultListModel[knownTypes.length];
        for (int i = 0; i < knownPages.length; i++) {
            knownPages[i] = new DefaultListModel();
        }
        // Within each list, pages keep the order they have in the table.
        for (int i = 0; i < table.getNumPages(); i++) {
            TablePage curPage = table.getPage(i);
            int pageType = curPage.getPageType();
            int pIndex = getKnownPageIndex(pageType);
            if (pIndex >= 0) {
                knownPages[pIndex].addElement(curPage);
            } else {
                unknownPages.addElement(curPage);
            }
        }
    }

    /**
     * Unregisters the listener from this model and from
     * every internal page list.
     */
    public void removeListDataListener(ListDataListener l) {
        super.removeListDataListener(l);
        for (int i = 0; i < knownPages.length; i++) {
            knownPages[i].removeListDataListener(l);
        }
        unknownPages.removeListDataListener(l);
    }

    /**
     * Sets the page type currently available
     */
    public void setType(int type) {
        // The old contents are reported as removed before the type changes and the new contents as
        // added after, because getSize depends on the current type.
        if (getSize() > 0) {
            fireIntervalRemoved(this, 0, getSize() - 1);
        }
        curPageType = type;
        curPageTypeIndex = getKnownPageIndex(type);
        if (getSize() > 0) {
            fireIntervalAdded(this, 0, getSize() - 1);
        }
    }

    /**
     * Add the new SMU page
     *
     * @param page page that was added
     * @param index optional index it was added to
     */
    private void tablePageAdded(TablePage page, int index) {
        int type = page.getPageType();
        int typeIndex = getKnownPageIndex(type);
        // New pages are appended at the end of their type's list. The table index is not used.
        if (typeIndex >= 0) knownPages[typeIndex].addElement(page);
        else unknownPages.addElement(page);
    }

    /**
     * Remove the SMU page
     *
     * @param page page that was removed
     * @param index optional index it was removed from
     */
    private void tablePageRemoved(TablePage page, int index) {
        int type = page.getPageType();
        int typeIndex = getKnownPageIndex(type);
        // Removes the first element equal to the page.
        if (typeIndex >= 0) knownPages[typeIndex].removeElement(page);
        else unknownPages.removeElement(page);
    }

    /**
     * Replace the SMU page
     *
     * @param oldPage page that was replaced
     * @param index index of the replacement page in the table
     */
    private void tablePageReplaced(TablePage oldPage, int index) {
        // The list is chosen by the old page's type, and the new page takes its slot even if its
        // type differs. The old page must be in that list, otherwise setElementAt gets -1 and
        // throws.
        int type = oldPage.getPageType();
        int typeIndex = getKnownPageIndex(type);
        // The table already holds the replacement at this index when the event arrives.
        TablePage newPage = table.getPage(index);
        if (typeIndex >= 0) {
            int oldIndex = knownPages[typeIndex].indexOf(oldPage);
            knownPages[typeIndex].setElementAt(newPage, oldIndex);
        } else {
            int oldIndex = unknownPages.indexOf(oldPage);
            unknownPages.setElementAt(newPage, oldIndex);
        }
    }
}

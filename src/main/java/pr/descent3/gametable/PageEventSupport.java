package pr.descent3.gametable;

import java.util.Vector;

/**
 * Simplify the task of dispatching events to a set of listeners.
 * This class keeps a list of interested listeners and provides
 * convenience methods which dispatch a PageEvent
 * to all listeners.  This class is thread safe.
 */
public class PageEventSupport {
 
    /**
     * Guarded by this object's lock; Vector is also synchronized on its own.
     */
    private Vector listeners = new Vector();
    
	/** 
     * Adds the specified listener.
     */
	public synchronized void addPageListener(PageListener l) {
        listeners.addElement(l);
	}
	
	/**
     * Notifies the listeners contained herein that an object was added.
     */
	public void firePageAddedEvent(Object src, TablePage page, int index) {
		Vector targets = null;
	    synchronized (this) {	// populate targets in a critical section
	        // Copy under the lock so listeners run without it and may add or remove listeners
	        // during dispatch without disturbing this loop.
	        targets = (Vector) listeners.clone();
    	}
	    // One event object is shared by all listeners.
	    PageEvent ev = new PageEvent(src, page, index);
	    for (int i = 0; i < targets.size(); i++) {
	        PageListener target = (PageListener) targets.elementAt(i);
	        // A listener that throws stops delivery to the remaining ones.
	        target.pageAdded(ev);
	    }
	}
	
	/**
     * Notifies the listeners contained herein that an object was removed.
     */
	public void firePageRemovedEvent(Object src, TablePage page, int index) {
		Vector targets = null;
	    
	    synchronized (this) {	// populate targets in a critical section
	        targets = (Vector)listeners.clone();
	    }
	    PageEvent ev = new PageEvent(src, page, index);
	    for (int i = 0; i < targets.size(); i++) {
	        PageListener target = (PageListener) targets.elementAt(i);
	        target.pageRemoved(ev);
	    }
	}
	
	/**
     * Notifies the listeners contained herein that an object was replaced.
     */
	public void firePageReplacedEvent(Object src, TablePage page, int index) {
		Vector targets = null;
	    
	    synchronized (this) {	// populate targets in a critical section
	        targets = (Vector)listeners.clone();
	    }
	    PageEvent ev = new PageEvent(src, page, index);
	    for (int i = 0; i < targets.size(); i++) {
	        PageListener target = (PageListener) targets.elementAt(i);
	        target.pageReplaced(ev);
	    }
	}
	
	/**
     * Removes the specified listener.
     */
	public synchronized void removePageListener(PageListener l) {
	    // Removes only the first matching entry; a listener added twice stays once.
	    listeners.removeElement(l);
	}
}

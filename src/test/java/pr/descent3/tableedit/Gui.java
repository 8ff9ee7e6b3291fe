package pr.descent3.tableedit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the windows of the GUI tests from the test thread: actions that
 * may open a modal dialog are posted, queries wait for the event thread.
 */
class Gui {

    /**
     * Posts without waiting, so a click that opens a modal dialog does not block the test thread.
     */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /**
     * Runs on the event thread and waits; an exception from the callable comes back from get()
     * wrapped in an ExecutionException. Must not be used for an action that opens a modal dialog,
     * since it would not return until that dialog closes.
     */
    static <T> T now(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Waits for a showing dialog with the title; with a JOptionPane in it if asked */
    static JDialog dialog(final String title, final boolean optionPane) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, because the dialog is opened by a
        // posted action.
        for (int i = 0; i < 200; i++) {
            JDialog found = now(new Callable<JDialog>() {
                public JDialog call() {
                    for (Window w : Window.getWindows()) {
                        // Matching on the option pane tells a question apart from the window it
                        // was asked for, which carries the same title.
                        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())
                                && optionPane == (find((JDialog) w, JOptionPane.class, null) != null)) {
                            return (JDialog) w;
                        }
                    }
                    return null;
                }
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + title);
    }

    static JDialog dialog(String title) throws Exception {
        return dialog(title, false);
    }

    static void waitClosed(Window w) throws Exception {
        for (int i = 0; i < 200 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
        // An empty round trip on the event thread lets events queued by the closing run before the
        // last check.
        now(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        if (w.isShowing()) {
            throw new AssertionError("Still showing: " + w);
        }
    }

    /**
     * Clicks the button with the text and waits for the window to close;
     * answers the question that the click asks, if an answer is given
     */
    static void close(final Window w, final String button, String... answer) throws Exception {
        later(new Runnable() {
            public void run() {
                find(w, AbstractButton.class, button).doClick();
            }
        });
        if (answer.length > 0) {
            // The question opens while the window is still showing; it must be answered before
            // waiting, or the window never closes.
            close(dialog(((JDialog) w).getTitle(), true), answer[0]);
        }
        waitClosed(w);
    }

    /** The first component of the type, with the text if it is a button */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // A text is only compared for button types; giving one with any other type fails the
            // cast.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int row(JTable table, String key) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (key.equals(table.getValueAt(i, 0))) {
                return i;
            }
        }
        throw new AssertionError("No row " + key);
    }

    /** Sets a value in the table of a dialog, as a finished cell edit does */
    static void set(final JDialog d, final String key, final Object value) throws Exception {
        now(new Callable<Object>() {
            public Object call() {
                JTable table = find(d, JTable.class, null);
                // Column 0 holds the key and column 1 the value.
                table.setValueAt(value, row(table, key), 1);
                return null;
            }
        });
    }

    /** Starts editing the key's value cell; a sub-dialog titled with the key opens for a value that is not text */
    static void edit(final JDialog d, final String key) {
        later(new Runnable() {
            public void run() {
                JTable table = find(d, JTable.class, null);
                table.editCellAt(row(table, key), 1);
            }
        });
    }
}

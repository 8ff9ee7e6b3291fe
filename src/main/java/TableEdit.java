/*
 * Entry point that passes its arguments unchanged to the table editor frame's main method.
 */
import pr.descent3.tableedit.TableEditorFrame;

public class TableEdit {

  public static void main(String[] args) {
    TableEditorFrame.main(args);
  }
}

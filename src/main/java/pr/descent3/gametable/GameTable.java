package pr.descent3.gametable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import pr.number.IntelNumberFormat;
import pr.progress.ProgressObservable;
import pr.progress.ProgressObservableInputStream;

/**
 * Implementation of game (.TBL) table file representation.
 */

public class GameTable implements TableFileConstants {

  // maximum size of any single page
  // should not be larger than 100MB

  private static final int PAGE_SIZE_LIMIT = 100000000;

  /**
   * Converts the little-endian page sizes stored in the file to Java ints and back.
   */
  private static IntelNumberFormat nf = new IntelNumberFormat();

  private Vector pages;
  private PageEventSupport pes;
  /**
   * When false, pages are kept as raw bytes and only fully parsed on demand elsewhere.
   */
  private boolean loadAll;

  /**
   * Construct empty game table.
   */

  public GameTable() {
    pages = new Vector();
    pes = new PageEventSupport();
    loadAll = false;
  }

  /**
   * Add page to game table.
   *
   * @param page
   *          Page to add to game table.
   * @exception IllegalArgumentException
   *              Page can't be written.
   */

  public void addPage(TablePage page) {
    TablePage thePage = page;

    // do not store if loading all, or page is already stored

    if (!loadAll && !(thePage instanceof StoredPage)) {
      thePage = storePage(thePage);
    }
    pages.addElement(thePage);
    // The index reported is that of the newly appended page.
    firePageAddedEvent(this, thePage, pages.size() - 1);
  }

  /**
   * Add PageListener to this manager.
   *
   * @param l
   *          PageListener to add.
   */

  public void addPageListener(PageListener l) {
    pes.addPageListener(l);
  }

  /**
   * Convert to java integer.
   */

  private static int convInt(int i) {
    return nf.convIntToJava(i);
  }

  /**
   * Notify registered PageListeners of a TablePage addition.
   *
   * @param src
   *          Object reference of event's source.
   * @param page
   *          TablePage that was added.
   * @param index
   *          index of page in table.
   */

  protected void firePageAddedEvent(Object src, TablePage page, int index) {
    pes.firePageAddedEvent(src, page, index);
  }

  /**
   * Notify registered PageListeners of a TablePage removal.
   *
   * @param src
   *          Object reference of event's source.
   * @param page
   *          TablePage that was removed.
   * @param index
   *          index of page in table.
   */

  protected void firePageRemovedEvent(Object src, TablePage page, int index) {
    pes.firePageRemovedEvent(src, page, index);
  }

  /**
   * Notify registered PageListeners of a TablePage change.
   *
   * @param src
   *          Object reference of event's source.
   * @param page
   *          TablePage that was changed.
   * @param index
   *          index of page in table.
   */

  protected void firePageReplacedEvent(Object src, TablePage page, int index) {
    pes.firePageReplacedEvent(src, page, index);
  }

  /**
   * Get number of pages in table.
   */

  public int getNumPages() {
    return pages.size();
  }

  /**
   * Get page in table.
   *
   * @param index
   *          Page index ( 0 <= index < getNumPages())
   * @exception IndexOutOfBoundsException
   *              Invalid index specified.
   */

  public TablePage getPage(int index) throws IndexOutOfBoundsException {
    return (TablePage) pages.elementAt(index);
  }

  /**
   * Get page index in table.
   *
   * @param page
   *          The page to obtain an index of.
   * @return The index of the page or -1 if the page could not be found.
   */

  public int getPageIndex(TablePage page) {
    return pages.indexOf(page);
  }

  /**
   * Get Reader for game table data. Call this method to obtain a Reader object. Use the reader to read game table
   * input from the stream.
   *
   * @param is
   *          The input stream from which table data will obtained.
   * @return A Reader object.
   * @exception IOException
   *              If reader could not be obtained.
   */

  public Reader getReader(InputStream is) throws IOException {
    return new DefaultReader(is);
  }

  /**
   * Get Writer for game table data. Call this method to obtain a Writer object. Use the writer to write game table
   * input to the stream.
   *
   * @param os
   *          The output stream to which table data will be written.
   * @return A Writer object.
   * @exception IOException
   *              If writer could not be obtained.
   */

  public Writer getWriter(OutputStream os) throws IOException {
    return new DefaultWriter(os);
  }

  /**
   * Read game table from stream. This table is populated with the data read from the stream.
   *
   * @param is
   *          The stream from which to read table data.
   * @exception IOException
   *              Table could not be read from stream.
   */

  public void read(InputStream is) throws IOException {
    readGameTable(is);
  }

  /**
   * Helper method for read() method.
   */

  private void readGameTable(InputStream is) throws IOException {

    DataInputStream dis = new DataInputStream(is);
    boolean eof = false;
    while (!eof) {
      byte pageType = -1;

      // End of stream is only accepted on a page-type byte; an end-of-stream inside a page header
      // or body still throws.
      try {
        pageType = dis.readByte();
      } catch (EOFException e) {
        eof = true;
      }
      if (!eof) {
        // The stored size counts the 4 size bytes, so a page whose size is 104 has 100 data bytes.
        int pageSize = convInt(dis.readInt());

        // Sizes below 4 would give a negative data length; the upper bound caps the buffer
        // allocated for one page.
        if (pageSize < 4 || pageSize > PAGE_SIZE_LIMIT) {
          throw new IOException(new StringBuffer("Read invalid page size: ").append(pageSize).toString()); //$NON-NLS-1$
        }
        if (loadAll) {
          // Parses from the raw stream rather than through the DataInputStream; this relies on
          // that wrapper not having buffered anything ahead.
          TablePage tp = readTablePage(is, pageType, pageSize - 4);
          pages.addElement(tp);
        } else {
          byte[] pageData = new byte[pageSize - 4];
          dis.readFully(pageData);
          TablePage tp = new StoredPage(pageType, pageSize - 4, pageData);
          pages.addElement(tp);
        }
      }
    }
  }

  /**
   * Read a page from the stream and add it to the table.
   */

  private void readPage(InputStream is, byte pageType, int pageSize) throws IOException {
    TablePage page = readTablePage(is, pageType, pageSize);
    pages.addElement(page);
  }

  /**
   * Create a page of the given type and read its data from the stream.
   */

  private TablePage readTablePage(InputStream is, byte pageType, int pageSize) throws IOException {

    TablePage page = null;

    // Types here must agree with each page class's getPageType, or written pages will not reload
    // as the same type.
    switch (pageType) {
    case PAGETYPE_TEXTURE:
      page = new TexturePage();
      break;
    case PAGETYPE_WEAPON:
      page = new WeaponPage();
      break;
    case PAGETYPE_DOOR:
      page = new DoorPage();
      break;
    case PAGETYPE_SHIP:
      page = new ShipPage();
      break;
    case PAGETYPE_GENERIC:
      page = new GenericPage();
      break;
    case PAGETYPE_SOUND:
      page = new SoundPage();
      break;
    case PAGETYPE_GAMEFILE:
      page = new GameFilePage();
      break;
    default:
      // Unrecognised types keep their size so their bytes can still be consumed and written back.
      page = new UnknownPage(pageType, pageSize);
      break;
    }

    page.read(is);
    return page;
  }

  /**
   * Remove page from game table.
   *
   * @param index
   *          Page index of page to remove. (0 <= index < getNumPages())
   * @exception IndexOutOfBoundsException
   *              Invalid index specified.
   */

  public void removePage(int index) throws IndexOutOfBoundsException {
    TablePage page = (TablePage) pages.elementAt(index);
    pages.removeElementAt(index);
    firePageRemovedEvent(this, page, index);
  }

  /**
   * Remove PageListener from this manager.
   *
   * @param l
   *          PageListener to remove.
   */

  public void removePageListener(PageListener l) {
    pes.removePageListener(l);
  }

  /**
   * If false (the default), pages are kept as raw StoredPage data instead of being fully loaded.
   */

  public void setLoadAll(boolean loadAll) {
    this.loadAll = loadAll;
  }

  /**
   * Set values for given page. The TablePage specified will be used to replace the page in the game table.
   *
   * @param page
   *          The new page data.
   * @param index
   *          The page whose values are being set.
   * @exception IndexOutOfBoundsException
   *              Index not valid.
   * @exception IllegalArgumentException
   *              Page type not compatible with current page type, or page can't be written.
   */

  public void setPage(TablePage page, int index) {
    TablePage oldPage = (TablePage) pages.elementAt(index);
    // Replacement must keep the page type, so listeners can rely on the type at each index staying
    // the same.
    if (page.getPageType() != oldPage.getPageType()) {
      throw new IllegalArgumentException("Invalid page type!"); //$NON-NLS-1$
    }
    TablePage thePage = page;

    // do not store if loading all, or page is already stored

    if (!loadAll && !(thePage instanceof StoredPage)) {
      thePage = storePage(thePage);
    }
    pages.setElementAt(thePage, index);
    // Listeners receive the old page, not the new one.
    firePageReplacedEvent(this, oldPage, index);
  }

  /**
   * Convert page to a StoredPage holding its raw data.
   */

  private StoredPage storePage(TablePage thePage) {
    StoredPage sp = null;
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      thePage.write(bos);
      byte[] pageData = bos.toByteArray();
      byte pageType = thePage.getPageType();
      sp = new StoredPage(pageType, pageData.length, pageData);
    } catch (IOException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    return sp;
  }

  /**
   * Write game table data to stream.
   *
   * @param os
   *          The stream to which this game table data will be written.
   * @exception IOException
   *              Data could not be written to steam.
   */

  public void write(OutputStream os) throws IOException {
    getWriter(os).write();
  }
  /**
   * Game table data reader class.
   */

  public abstract class Reader implements ProgressObservable {

    protected InputStream is;

    public Reader(InputStream is) {
      this.is = is;
    }

    public abstract double getProgress();

    public abstract String getProgressDescription();

    public abstract boolean isCompleted();

    public abstract void read() throws IOException;
  }

  /**
   * Game table data writer class.
   */

  public abstract class Writer implements ProgressObservable {

    protected OutputStream os;

    public Writer(OutputStream os) {
      this.os = os;
    }

    public abstract double getProgress();

    public abstract String getProgressDescription();

    public abstract boolean isCompleted();

    public abstract void write() throws IOException;
  }
  /**
   * Reader for internal purposes.
   */

  private class DefaultReader extends Reader {

    private ProgressObservableInputStream pois;
    private boolean completed;

    public DefaultReader(InputStream is) throws IOException {
      super(is);
      pois = new ProgressObservableInputStream(is);
      completed = false;
    }

    public double getProgress() {
      return pois.getProgress();
    }

    public String getProgressDescription() {
      return "Reading Table...";
    }

    public boolean isCompleted() {
      return completed;
    }

    public void read() throws IOException {
      try {
        readGameTable(pois);
      } finally {
        // Marked completed even on failure so progress watchers stop waiting.
        completed = true;
      }
    }
  }
  /**
   * Writer for internal purposes.
   */

  private class DefaultWriter extends Writer {

    private boolean completed;
    private int curPage;

    public DefaultWriter(OutputStream os) throws IOException {
      super(os);
      completed = false;
    }

    public double getProgress() {
      // Percent of pages written; with an empty table this divides by zero and yields NaN.
      return (((double) curPage) / getNumPages()) * 100.0;
    }

    public String getProgressDescription() {
      return "Writing Table...";
    }

    public boolean isCompleted() {
      return completed;
    }

    public void write() throws IOException {
      try {
        curPage = 0;
        while (curPage < pages.size()) {
          // Sizes here are written in the same form the reader converts back, so each page is
          // framed as type byte, size, then data.
          DataOutputStream dos = new DataOutputStream(os);
          TablePage tp = (TablePage) pages.elementAt(curPage);
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          tp.write(bos);
          byte[] data = bos.toByteArray();
          // The size includes its own 4 bytes, matching what readGameTable subtracts.
          int pageSize = data.length + 4;
          byte pageType = tp.getPageType();
          dos.writeByte(pageType);
          dos.writeInt(convInt(pageSize));
          dos.write(data);
          ++curPage;
        }
      } finally {
        // Marked completed even if a page write throws.
        completed = true;
      }
    }
  }
}

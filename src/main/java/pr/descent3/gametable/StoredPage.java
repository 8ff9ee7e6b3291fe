package pr.descent3.gametable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A class for storing non-manipulatable types of data from a TableFile.
 * 
 */
public class StoredPage implements TablePage, TableFileConstants
{
	private byte pageType;
	private int pageSize;
	/** the pageName field does not get actually sent to or from the disk.
	 * it only gets set in the constructor and when setStoredPage is called.
	 */
	private String pageName;
	private byte[] pageData;
	
	/**
	 * Shared pages used only to read a name in getPageName, so naming a page does not build a new
	 * one each time.
	 */
	private final static WeaponPage TMP_WP = new WeaponPage();
	private final static GenericPage TMP_GP = new GenericPage();
	private final static ShipPage TMP_SP = new ShipPage();
	private final static SoundPage TMP_SNDP = new SoundPage();
	private final static TexturePage TMP_TP = new TexturePage();
	private final static DoorPage TMP_DP = new DoorPage();
	private final static GameFilePage TMP_GFP = new GameFilePage();
	
	/** Stores a page of data keyed only by its page type and size,
	 * so that unknown types can still be roundtripped if necessary.
	 */
	public StoredPage(byte pageType, int pageSize, byte[] pageData)
	{
		this.pageType = pageType;
		this.pageSize = pageSize;
		this.pageData = pageData;
		pageName = getPageName();
	}
	
	/**
	 * Picks a reader by page type and reads just the name from the stored bytes. Returns null if
	 * the read fails; any other type goes to an UnknownPage.
	 */
	public String getPageName()
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(pageData);
		TablePage page = null;
		
		switch (pageType) {
			case PAGETYPE_TEXTURE:
				page = TMP_TP;
				break;
			case PAGETYPE_WEAPON:
				page = TMP_WP;
				break;
			case PAGETYPE_GENERIC:
				page = TMP_GP;
				break;
			case PAGETYPE_SHIP:
				page = TMP_SP;
				break;
			case PAGETYPE_SOUND:
				page = TMP_SNDP;
				break;
			case PAGETYPE_GAMEFILE:
				page = TMP_GFP;
				break;
			case PAGETYPE_DOOR:
				page = TMP_DP;
				break;
			default:
				page = new UnknownPage(pageType, pageSize);
				break;
		}
		
		try {
			// The shared reader pages are not locked, so two threads naming pages of one type at
			// once share the same instance.
			String name = page.readPageName(bis);
			bis.close();
			return name;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public byte getPageType()
	{
		return pageType;
	}
	
	/**
	 * Builds a new, editable page from the stored bytes. A read failure is only printed, so the
	 * page may come back partly filled.
	 */
	public TablePage getStoredPage()
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(pageData);
		TablePage page = null;
		
		switch (pageType) {
			case PAGETYPE_TEXTURE:
				page = new TexturePage();
				break;
			case PAGETYPE_WEAPON:
				page = new WeaponPage();
				break;
			case PAGETYPE_GENERIC:
				page = new GenericPage();
				break;
			case PAGETYPE_SHIP:
				page = new ShipPage();
				break;
			case PAGETYPE_SOUND:
				page = new SoundPage();
				break;
			case PAGETYPE_GAMEFILE:
				page = new GameFilePage();
				break;
			case PAGETYPE_DOOR:
				page = new DoorPage();
				break;
			default:
				page = new UnknownPage(pageType, pageSize);
				break;
		}
		
		try {
			page.read(bis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return page;
	}
	
	/**
	 * Must list the same types as the switches in getPageName and getStoredPage.
	 */
	public boolean isKnownPageType()
	{
		switch (pageType) {
			case PAGETYPE_TEXTURE:
			case PAGETYPE_WEAPON:
			case PAGETYPE_GENERIC:
			case PAGETYPE_SHIP:
			case PAGETYPE_SOUND:
			case PAGETYPE_GAMEFILE:
			case PAGETYPE_DOOR:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Fills the existing buffer, so exactly pageData.length bytes are read; fewer throws
	 * EOFException.
	 */
	public void read(InputStream is) throws IOException
	{
		DataInputStream dis = new DataInputStream(is);
		dis.readFully(pageData);
	}
	
	public String readPageName(InputStream is) throws IOException
	{
		return null;
	}
	
	/**
	 * Only a page of the same type may replace the bytes. The new data may differ in length from
	 * pageSize, which serves here only as the buffer's starting size. A page that can't be written
	 * is refused and the old bytes are kept.
	 */
	public void setStoredPage(TablePage page) throws IllegalArgumentException
	{
		if (page.getPageType() != pageType) {
			throw new IllegalArgumentException("Illegal page type " + page.getPageType());
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream(pageSize);
		
		try {
			page.write(bos);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		
		pageData = bos.toByteArray();
		// The name is read again from the new bytes so toString matches the stored data.
		pageName = getPageName();
	}
	
	public synchronized String toString()
	{
		return pageName;
	}
	
	public void write(OutputStream os) throws IOException
	{
		// Writes only the body bytes; the type and size are not written here.
		os.write(pageData);
	}
}

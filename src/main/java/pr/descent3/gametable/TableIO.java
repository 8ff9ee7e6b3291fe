/*
 * Converts table-page fields to and from a binary stream, one value per call. Each keyed reader
 * pulls one value from the stream, wraps it and stores it in a TypeCheckedHashtable under the
 * given key. The matching writer fetches that key, casts it back to the same type and emits the
 * same bytes. Ints, shorts and floats pass through the shared nf converter in both directions,
 * strings end with a zero byte, and Chunk values are created by reflection and then read
 * themselves. The stream is sequential, so values must be read back in the same order they were
 * written.
 */
package pr.descent3.gametable;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

import pr.number.IntelNumberFormat;
import pr.number.MachineNumberFormat;

public class TableIO implements TableFileConstants 
{
	/**
	 * Shared by every int, short and float conversion; the static initializer sets it once, before
	 * any method can run.
	 */
	private static MachineNumberFormat nf;
	
	static 
	{
		nf = new IntelNumberFormat();
	}
	
	/**
	 * Holds no state; all work is done through the static methods.
	 */
	public TableIO()
	{
	}
	
	/**
	 * Builds an array whose runtime type is c[][], so write2DChunkArray can later cast it to
	 * Chunk[][]. Elements are read row by row: a 2 by 3 table reads [0][0], [0][1], [0][2], then
	 * [1][0]. The class check runs before any byte is consumed. If instantiation fails, the trace
	 * is printed, the stream is left part-read and nothing is stored under key.
	 */
	public static void read2DChunkArray(String key, TypeCheckedHashtable ht, InputStream is, int dim1, int dim2, Class c)
		throws IOException
	{
		if (!Chunk.class.isAssignableFrom(c))
			throw new IllegalArgumentException(c.getName() + " does not implement Chunk interface!");
		
		int[] dim = {dim1,dim2};
		Object array2D = Array.newInstance(c,dim);		
		try
		{
			for (int i=0;i<dim1;++i)
			{
				Object curArray = Array.newInstance(c,dim2);
				
				for (int e=0;e<dim2;++e)
				{
					Chunk curChunk = (Chunk)c.newInstance();
					curChunk.read(is);
					Array.set(curArray,e,curChunk);
				}
				
				Array.set(array2D,i,curArray);
			}
		
			ht.put(key,array2D);
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} catch (InstantiationException e) 
		{
			e.printStackTrace();
		}	
	}
	
	public static void read2DStringArray(String key, TypeCheckedHashtable ht, DataInputStream dis, int dim1, int dim2)
		throws IOException
	{
		String[][] array = new String[dim1][dim2];
		for (int i=0;i<dim1;++i)
		{
			for (int e=0;e<dim2;++e)
			{
				array[i][e] = readString(dis);
			}
		}
		ht.put(key,array);
	}

	/**
	 * A single byte needs no byte-order conversion, so it bypasses nf.
	 */
	public static byte readByte(DataInputStream dis)
		throws IOException 
	{
		return dis.readByte();
	}

	public static void readByte(String key, TypeCheckedHashtable ht, DataInputStream dis) 
		throws IOException 
	{	
		Byte b = new Byte(readByte(dis));
		ht.put(key,b);
	}
	
	/**
	 * Checks c before touching the stream, then lets a fresh instance parse its own bytes. If
	 * reflection fails, the trace is printed and key is left unset.
	 */
	public static void readChunk(String key, TypeCheckedHashtable ht, InputStream is, Class c)
		throws IOException
	{
		if (!Chunk.class.isAssignableFrom(c))
			throw new IllegalArgumentException(c.getName() + " does not implement Chunk interface!");
		
		try
		{
			Chunk chunk = (Chunk)c.newInstance();
			chunk.read(is);
			ht.put(key,chunk);
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} catch (InstantiationException e) 
		{
			e.printStackTrace();
		}	
	}
	
	public static void readChunkArray(String key, TypeCheckedHashtable ht, InputStream is, int numElements, Class c)
		throws IOException
	{
		if (!Chunk.class.isAssignableFrom(c))
			throw new IllegalArgumentException(c.getName() + " does not implement Chunk interface!");
		
		Object array = Array.newInstance(c,numElements);
		try
		{
			for (int i=0;i<numElements;++i)
			{
				Chunk curChunk = (Chunk)c.newInstance();
				curChunk.read(is);
				Array.set(array,i,curChunk);
			}
		
			ht.put(key,array);
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} catch (InstantiationException e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads three floats in red, green, blue order and scales each by 255, truncating, so 0.5
	 * becomes 127. A component outside 0..1, such as 1.01 giving 257, makes the Color constructor
	 * throw IllegalArgumentException before anything is stored.
	 */
	public static void readColor(String key, TypeCheckedHashtable ht, DataInputStream dis)
		throws IOException, IllegalArgumentException
	{
		float red = readFloat(dis);
		float green = readFloat(dis);
		float blue = readFloat(dis);
		int redInt = (int)(red * 255.0f);
		int greenInt = (int)(green * 255.0f);
		int blueInt = (int)(blue * 255.0f);
		Color color = new Color(redInt,greenInt,blueInt);
		ht.put(key,color);
	}
	
	public static float readFloat(DataInputStream dis) 
		throws IOException 
	{
		// DataInputStream reads the four bytes big-endian, and nf converts that raw int. Its bits
		// are then reinterpreted as a float, so no numeric rounding takes place.
		int val = nf.convIntToJava(dis.readInt());
		float f = Float.intBitsToFloat(val);
		return f;
	}
	
	public static void readFloat(String key, TypeCheckedHashtable ht, DataInputStream dis) 
		throws IOException 
	{
		Float f = new Float(readFloat(dis));
		ht.put(key,f);
	}
	
	public static void readFloatVector(String key, TypeCheckedHashtable ht, DataInputStream dis)
		throws IOException
	{
		FloatVector fv = FloatVector.read(dis);
		ht.put(key,fv);
	}
	
	public static int readInt(DataInputStream dis)
		throws IOException
	{
		return nf.convIntToJava(dis.readInt());
	}

	public static void readInt(String key, TypeCheckedHashtable ht, DataInputStream dis) 
		throws IOException 
	{	
		Integer i = new Integer(readInt(dis));
		ht.put(key,i);
	}

	public static short readShort(DataInputStream dis) 
		throws IOException 
	{
		return nf.convShortToJava(dis.readShort());
	}

	public static void readShort(String key, TypeCheckedHashtable ht, DataInputStream dis) 
		throws IOException 
	{
		Short s = new Short(readShort(dis));
		ht.put(key,s);
	}
	
	/**
	 * Stores boxed Short values so that writeShortArray can cast the entry back to Short[].
	 */
	public static void readShortArray(String key, TypeCheckedHashtable ht, DataInputStream dis,int numElements)
		throws IOException
	{
		Short[] array = new Short[numElements];
		for (int i=0;i<numElements;++i)
		{
			array[i] = new Short(readShort(dis));
		}
		ht.put(key,array);
	}

	/**
	 * The instance is created before the string is read, so an instantiation failure leaves the
	 * string unconsumed. c is not checked first, so a class that is not a SizeLimitedString ends
	 * in ClassCastException.
	 */
	public static void readSizeLimitedString(String key, TypeCheckedHashtable ht, DataInputStream dis, Class c)
		throws IOException, IllegalArgumentException
	{
		try
		{
			SizeLimitedString sls = (SizeLimitedString)c.newInstance();
			String value = readString(dis);
			sls.setValue(value);
			ht.put(key,sls);
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} catch (InstantiationException e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads a 16-bit count through readShort and sizes the vector. It then fills each slot with a
	 * fresh componentClass chunk that reads itself from the same stream. For a count of 3, three
	 * chunks follow the two count bytes.
	 */
	public static void readSizeLimitedVector(String key, TypeCheckedHashtable ht, DataInputStream dis, Class c, Class componentClass)
		throws IOException, IllegalArgumentException
	{
		if (!Chunk.class.isAssignableFrom(componentClass))
			throw new IllegalArgumentException(componentClass.getName() + " does not implement Chunk interface!");
		
		try
		{
			SizeLimitedVector slv = (SizeLimitedVector)c.newInstance();
			int size = readShort(dis);
			slv.setSize(size);
			for (int i=0;i<size;++i)
			{
				Chunk curChunk = (Chunk)componentClass.newInstance();
				curChunk.read(dis);
				slv.setElementAt(curChunk,i);
			}
			ht.put(key,slv);	
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} catch (InstantiationException e) 
		{
			e.printStackTrace();
		}		
	}

   	/**
   	 * Reads bytes up to and including a zero byte, which ends the string but is not kept, so an
   	 * empty string is a single zero byte. If the stream ends before the terminator, readByte
   	 * throws EOFException.
   	 */
   	public static String readString(DataInputStream dis)
	   throws IOException 
   	{
		byte curByte;
		
		StringBuffer buf = new StringBuffer();		
		
		do
		{
			curByte = dis.readByte();
			if (curByte != 0)
				buf.append((char)curByte);
		} while (curByte != 0);			
		
		String s = new String(buf.toString());
		return s;
	}
	
	public static void readString(String key, TypeCheckedHashtable ht, DataInputStream dis)
	   throws IOException 
   	{
	   	String s = readString(dis);
	   	ht.put(key,s);
   	}
	
	public static void readStringArray(String key, TypeCheckedHashtable ht, DataInputStream dis, int numElements)
		throws IOException
	{
		String[] array = new String[numElements];
		for (int i=0;i<numElements;++i)
		{
			array[i] = readString(dis);
		}
		ht.put(key,array);
	}
	
	/**
	 * Writes rows in index order, the layout read2DChunkArray expects. A missing key yields null
	 * and therefore a NullPointerException.
	 */
	public static void write2DChunkArray(String key, TypeCheckedHashtable ht, OutputStream os)
		throws IOException
	{
		Chunk[][] array = (Chunk[][])ht.get(key);
		for (int i=0;i<array.length;++i)
		{
			for (int e=0;e<array[i].length;++e)
			{
				array[i][e].write(os);
			}
		}
	}
	
	public static void write2DStringArray(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		String[][] array = (String[][])ht.get(key);
		for (int i=0;i<array.length;++i)
		{
			for (int e=0;e<array[i].length;++e)
			{
				writeStringChecked(array[i][e],dos);
			}
		}
	}
			
	public static void writeByte(byte b, DataOutputStream dos)
		throws IOException 
	{
		dos.writeByte(b);
	}
	
	public static void writeByte(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		Byte b = (Byte)ht.get(key);
		writeByte(b.byteValue(),dos);
	}
	
	public static void writeChunk(String key, TypeCheckedHashtable ht, OutputStream os)
		throws IOException
	{
		Chunk chunk = (Chunk)ht.get(key);
		chunk.write(os);
	}
	
	public static void writeChunkArray(String key, TypeCheckedHashtable ht, OutputStream os)
		throws IOException
	{
		Chunk[] array = (Chunk[])ht.get(key);
		for (int i=0;i<array.length;++i)
		{
			array[i].write(os);
		}
	}
	
	/**
	 * Inverse of readColor: each 0..255 component is divided by 255 and written as a float in red,
	 * green, blue order, so 255 becomes 1.0 and 0 becomes 0.0.
	 */
	public static void writeColor(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		Color color = (Color)ht.get(key);
		float red = color.getRed() / 255.0f;
		float green = color.getGreen() / 255.0f;
		float blue = color.getBlue() / 255.0f;
		writeFloat(red,dos);
		writeFloat(green,dos);
		writeFloat(blue,dos);
	}
	
	public static void writeFloat(float f, DataOutputStream dos) 
		throws IOException 
	{
		// floatToIntBits maps every NaN to one canonical bit pattern, so NaN payloads are not
		// kept.
		int bits = Float.floatToIntBits(f);
		dos.writeInt(nf.convIntFromJava(bits));
	}
	
	public static void writeFloat(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		Float f = (Float)ht.get(key);
		writeFloat(f.floatValue(),dos);
	}
	
	public static void writeFloatVector(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		FloatVector fv = (FloatVector)ht.get(key);
		fv.write(dos);
	}
	
	public static void writeInt(int i, DataOutputStream dos)
		throws IOException
	{
		dos.writeInt(nf.convIntFromJava(i));
	}
	
	public static void writeInt(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		Integer i = (Integer)ht.get(key);
		writeInt(i.intValue(),dos);
	}
	
	public static void writeShort(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		Short s = (Short)ht.get(key);
		writeShort(s.shortValue(),dos);
	}
		
	public static void writeShort(short s, DataOutputStream dos)
		throws IOException 
	{
		dos.writeShort(nf.convShortFromJava(s));
	}
	
	public static void writeShortArray(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		Short[] array = (Short[])ht.get(key);
		for (int i=0;i<array.length;++i)
		{
			TableIO.writeShort(array[i].shortValue(),dos);
		}
	}
	
	public static void writeSizeLimitedString(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		SizeLimitedString sls = (SizeLimitedString)ht.get(key);
		writeString(sls.getValue(),dos);
	}
	
	/**
	 * Writes the element count narrowed to a 16-bit short, followed by each element, which is the
	 * layout readSizeLimitedVector reads back.
	 */
	public static void writeSizeLimitedVector(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		SizeLimitedVector slv = (SizeLimitedVector)ht.get(key);
		writeShort((short)slv.size(),dos);
		for (int i=0;i<slv.size();++i)
		{
			Chunk curChunk = (Chunk)slv.elementAt(i);
			curChunk.write(dos);
		}
	}

	/**
	 * writeBytes emits the low byte of each char, followed by the zero terminator that readString
	 * stops at. No length limit is applied here.
	 */
	public static void writeString(String s, DataOutputStream dos)
		throws IOException 
	{
		dos.writeBytes(s);
		dos.writeByte(0);
	}
	
	/**
	 * On any IOException, including the length rejection from writeStringChecked, the key and the
	 * table are printed to standard output before the exception is rethrown.
	 */
	public static void writeString(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException 
	{
		String s = (String)ht.get(key);
		try
		{
			writeStringChecked(s,dos);
		} catch (IOException e)
		{
			System.out.println("Key: " + key);
			System.out.println("Hashtable: " + ht);
			throw e;
		}
	}
	
	public static void writeStringArray(String key, TypeCheckedHashtable ht, DataOutputStream dos)
		throws IOException
	{
		String[] array = (String[])ht.get(key);
		for (int i=0;i<array.length;++i)
		{
			writeStringChecked(array[i],dos);
		}
	}
	
	/**
	 * Rejects strings of PAGENAME_LEN characters or more, so the text plus its terminator fits in
	 * PAGENAME_LEN bytes. The array writers and the keyed string writer use this check;
	 * writeSizeLimitedString does not.
	 */
	private static void writeStringChecked(String s, DataOutputStream dos)
		throws IOException
	{
		if (s.length() >= PAGENAME_LEN)
			throw new IOException("String \"" + s + "\" too long!");
		
		writeString(s,dos);	
	}
	
}

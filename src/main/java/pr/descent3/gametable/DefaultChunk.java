/*
 * DefaultChunk is a keyed table whose entries are declared by a subclass through getKeys(). The
 * constructor registers each key's type and then stores a default value for each key. read and
 * write walk that same key list in order and pick a TableIO routine by each entry's data type, so
 * the stream layout is exactly the getKeys() order. A ReliantValue entry is only read or written
 * when its condition accepts the current value under another key. That other key must therefore
 * appear earlier in getKeys() for the condition to see the value just read rather than its
 * default.
 */
package pr.descent3.gametable;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public abstract class DefaultChunk extends TypeCheckedHashtable implements Chunk
{
  //this has default value objects that need to be referenced - allows DefaultChunk to
  //fill in the default values for the really easy stuff
  private Hashtable typeDefaults;  

  /**
   * getKeys() is called twice here, during construction of the base class, so a subclass's
   * getKeys() runs before that subclass's own field initializers and must not depend on them.
   */
  public DefaultChunk()
  {
    super();
    // Must run before putDefaults, which reads the shared simple-type defaults from typeDefaults.
    fillInTypesHashtable();
    fillInTypes();
    putDefaults();    
  }

  /**
   * Builds an instance through the public no-argument constructor. If instantiation or access
   * fails, the trace is printed and null is returned. A NoSuchMethodError is reported with the
   * class name and then rethrown.
   */
  private Object createObject(Class clazz)
  {
    Object obj = null;
    try
    {
      obj = clazz.newInstance();
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (java.lang.NoSuchMethodError e)
    {
      System.out.println("For class: "+clazz.getName());
      throw e;
    }

    return obj;
  }

  /**
   * Registers each declared class with the inherited table; for a reliant entry that class is
   * ReliantValue, not the wrapped value class.
   */
  private void fillInTypes()
  {
    KeyEntry[] entries = getKeys();
    
    for (int i = 0; i < entries.length; i++)
    {
      setDataType(entries[i].getKey(), entries[i].getDataType());
    }
  }

  /**
   * Shared zero-like defaults for simple types; these same instances are stored directly under
   * every key of that type.
   */
  private void fillInTypesHashtable()
  {
    typeDefaults = new Hashtable();

    typeDefaults.put(String.class, new String());
    typeDefaults.put(Byte.class, new Byte((byte)0));
    typeDefaults.put(Short.class, new Short((short)0));
    typeDefaults.put(Integer.class, new Integer(0));
    typeDefaults.put(Float.class, new Float(0f));
    typeDefaults.put(Color.class, Color.black);
  }

  protected abstract KeyEntry[] getKeys();

  /**
   * Picks a default for each key, checking in order: the shared simple defaults, FloatVector,
   * ReliantValue, array types, then any other class through its no-argument constructor.
   */
  private void putDefaults()
  {
    Object eDefault;
    KeyEntry[] entries = getKeys();
    for (int i = 0; i < entries.length; i++)
    {
      Class dataType = entries[i].getDataType();

      // A hit leaves the shared instance as the default, which is why the first branch body is
      // empty.
      eDefault = typeDefaults.get(dataType);
      if (eDefault != null)
      {
      }
      else if (dataType.equals(FloatVector.class))
      {
        eDefault = new FloatVector(0f,0f,0f);
      }
      else if (dataType.equals(ReliantValue.class))
      {
        Object value;
  
        // For a reliant entry the component is the value class, not ReliantValue; Float, Short and
        // Byte get zero, and any other class is created with its no-argument constructor.
        Class componentType = entries[i].getValueClass();
        String reliantKey = entries[i].getReliantKey();
        ReliantValue.Condition condition = entries[i].getCondition();
  
        if (componentType.equals(Float.class))
        {
          value = new Float(0f);
        }
        else if (componentType.equals(Short.class))
        {
          value = new Short((short)0);
        }
        else if (componentType.equals(Byte.class))
        {
          value = new Byte((byte)0);
        }
        else
          value = createObject(componentType);

        // The default wrapper holds this chunk and the name of the key its condition tests.
        ReliantValue reliantValue = new ReliantValue(value, componentType,this,reliantKey,condition);
        eDefault = reliantValue;
      }
      else if (dataType.isArray()) 
      {
        // Both sizes are -1 unless set by an array constructor of KeyEntry; only the four-argument
        // constructor sets the second size.
        int arraySize = entries[i].getArraySize();
        
        int arraySize2 = entries[i].getArraySize2();
        if (dataType.equals(String[].class))
          eDefault = PageUtils.createEmptyStringArray(arraySize);
        else if (dataType.equals(Short[].class))
          eDefault = PageUtils.createEmptyShortArray(arraySize);
        else if (Chunk[].class.isAssignableFrom(dataType))
        {
          // For a Foo[] key with size 3, where Foo implements Chunk, this yields a Foo[3] holding
          // three freshly constructed Foo objects.
          Class componentType = dataType.getComponentType();
          
          Object array = java.lang.reflect.Array.newInstance(componentType,arraySize);
          
          for (int j = 0; j < arraySize; j++)
          {
            java.lang.reflect.Array.set(array,j,createObject(componentType));
          }

          eDefault = array;
        }
        else if (dataType.equals(String[][].class))
        {
          eDefault = PageUtils.createEmpty2DStringArray(arraySize, arraySize2);
        }
        else if (Chunk[][].class.isAssignableFrom(dataType))
        {
          // For a Foo[][] key with sizes 2 and 4, newInstance with {2, 4} already creates two rows
          // of length 4. The loop then replaces each row with a new row of four constructed Foo
          // objects.
          Class componentType = dataType.getComponentType().getComponentType();
          
          int[] arraySizes = new int[] {arraySize, arraySize2};
          
          Object array2D = java.lang.reflect.Array.newInstance(componentType,arraySizes);
          Object curArray;
          for (int j = 0; j < arraySize; j++)
          {
            curArray = java.lang.reflect.Array.newInstance(componentType,arraySize2);
            
            for (int k = 0; k < arraySize2; k++)
            {
              java.lang.reflect.Array.set(curArray,k,createObject(componentType));
            }
            java.lang.reflect.Array.set(array2D,j,curArray);
          }

          eDefault = array2D;
        }
        else
          throw new RuntimeException("Unknown array type: "+dataType.getName());
      }
      else
      {
        
        try
        {
          // Covers Chunk, SizeLimitedVector and SizeLimitedString types alike. A missing
          // constructor prints the class name here as well as in createObject before the error
          // propagates.
          eDefault = createObject(dataType);
        }
        catch (java.lang.NoSuchMethodError e)
        {
          System.out.println(dataType.getName());
          throw e;
        }
      }


      //a default that could not be created is left out
      if (eDefault != null)
        put(entries[i].getKey(), eDefault);
      
      
    }
    
  }

  /**
   * One declared key: its name and data type, plus array sizes, reliant-value details or a
   * size-limited vector element type, depending on which constructor made it.
   */
  protected static class KeyEntry
  {
    private String key;
    private Class dataType;
    private int arraySize;
    private int arraySize2;

    private Class valueClass;
    private String reliantKey;
    private ReliantValue.Condition condition;

    private Class sizeLimitedVectorType;
    
    /**
     * For single, non-array values; both array sizes are set to -1.
     */
    public KeyEntry(String key, Class dataType) throws IllegalArgumentException
    {
      if (dataType.isArray())
        throw new IllegalArgumentException("Class "+dataType.getName()+" is an array type!");
      
      this.key = key;
      this.dataType = dataType;
      this.arraySize = -1;
      this.arraySize2 = -1;

    }

    public KeyEntry(String key, Class dataType, int arraySize) throws IllegalArgumentException
    {
      if (!dataType.isArray())
        throw new IllegalArgumentException("Class "+dataType.getName()+" not an array type!");
        
      this.key = key;
      this.dataType = dataType;
      this.arraySize = arraySize;
      this.arraySize2 = -1;
      
    }
    
    /**
     * The element type must itself be an array, as with String[][] or a Chunk two-dimensional
     * array.
     */
    public KeyEntry(String key, Class dataType, int arraySize, int arraySize2) throws IllegalArgumentException
    {
      if (!dataType.isArray())
        throw new IllegalArgumentException("Class "+dataType.getName()+" not an array type!");
      if (!dataType.getComponentType().isArray())
        throw new IllegalArgumentException("Class "+dataType.getName()+" not a 2D array type!");
        
      this.key = key;
      this.dataType = dataType;
      this.arraySize = arraySize;
      this.arraySize2 = arraySize2;
      
    }

    /**
     * The extra class is handed to TableIO.readSizeLimitedVector when the key is read.
     */
    public KeyEntry(String key, Class dataType, Class sizeLimitedVectorType) throws IllegalArgumentException
    {
      if (!SizeLimitedVector.class.isAssignableFrom(dataType))      
        throw new IllegalArgumentException(dataType.getName()+ " is not of type size limited vector!");
      this.key = key;
      this.dataType = dataType;
      this.sizeLimitedVectorType = sizeLimitedVectorType;
      this.arraySize = -1;
      this.arraySize2 = -1;

    }
    
    
    /**
     * The given class becomes the wrapped value class, and the entry's own data type is forced to
     * ReliantValue so every dispatch takes the reliant branch.
     */
    public KeyEntry(String key, Class dataType, String reliantKey, ReliantValue.Condition condition)
    {
      this.key = key;
      this.dataType = ReliantValue.class;
      this.condition = condition;
      this.reliantKey = reliantKey;
      this.arraySize = -1;
      this.arraySize2 = -1;
      this.valueClass = dataType;
    }
    
    public int getArraySize()
    {
      return arraySize;
    }

    public int getArraySize2()
    {
      return arraySize2;
    }
    
    public ReliantValue.Condition getCondition()
    {
      return condition;
    }

    public Class getDataType()
    {
      return dataType;
    }

    public String getKey()
    {
      return key;
    }

    public String getReliantKey()
    {
      return reliantKey;
    }

    /**
     * Returns a plain entry with the same key for the wrapped value class. valueClass is only set
     * by the reliant constructor, which sets arraySize to -1, so an array value class yields an
     * entry of size -1.
     */
    public KeyEntry getReliantValueKeyEntry()
    {
      KeyEntry newEntry;
      if (valueClass.isArray())
        newEntry = new KeyEntry(key, valueClass,arraySize);
      else
        newEntry = new KeyEntry(key, valueClass);
      
      return newEntry;
    }

    public Class getSizeLimitedVectorType()
    {
      return sizeLimitedVectorType;
    }

    public Class getValueClass()
    {
      return valueClass;
    }

  }

  /**
   * Reads every key in getKeys() order, with no count or tag in the stream, so the byte layout
   * depends entirely on that order.
   */
  public void read(InputStream is) throws IOException
  {
    DataInputStream dis = new DataInputStream(is);
    //read the data members
    KeyEntry[] entries = getKeys();
    for (int i = 0; i < entries.length; i++)
    {
      readEntry(entries[i], dis);
    }
  }

  /**
   * Protected so a subclass can override how single entries are read. Each branch stores its
   * result in this table under the entry's key via TableIO.
   */
  protected void readEntry(KeyEntry entry, DataInputStream dis) throws IOException
  {        
    Class dataType = entry.getDataType();
    String key = entry.getKey();
    int arraySize = entry.getArraySize();
    int arraySize2 = entry.getArraySize2();

    if (dataType.equals(Byte.class))
      TableIO.readByte(key, this, dis);
    else if (dataType.equals(Short.class))
      TableIO.readShort(key, this, dis);
    else if (dataType.equals(Integer.class))
      TableIO.readInt(key, this, dis);
    else if (dataType.equals(Float.class))
      TableIO.readFloat(key, this, dis);
    else if (dataType.equals(String.class))
      TableIO.readString(key, this, dis);
    else if (dataType.equals(Color.class))
      TableIO.readColor(key, this, dis);
    else if (dataType.equals(FloatVector.class))
      TableIO.readFloatVector(key, this, dis);
    else if (SizeLimitedVector.class.isAssignableFrom(dataType))
      TableIO.readSizeLimitedVector(key, this, dis, dataType,entry.getSizeLimitedVectorType());
    else if (SizeLimitedString.class.isAssignableFrom(dataType))
      TableIO.readSizeLimitedString(key, this, dis,dataType);
    else if (dataType.equals(Short[].class))
      TableIO.readShortArray(key, this, dis, arraySize);
    else if (dataType.equals(String[].class))
      TableIO.readStringArray(key, this, dis, arraySize);
    else if (dataType.equals(String[][].class))
      TableIO.read2DStringArray(key, this, dis, arraySize,arraySize2);
    else if (Chunk.class.isAssignableFrom(dataType))
      TableIO.readChunk(key, this, dis, dataType);
    else if (Chunk[].class.isAssignableFrom(dataType))
      TableIO.readChunkArray(key, this, dis, arraySize, dataType.getComponentType());
    else if (Chunk[][].class.isAssignableFrom(dataType))
      TableIO.read2DChunkArray(key, this, dis, arraySize, arraySize2, dataType.getComponentType().getComponentType());
    else if (dataType.equals(ReliantValue.class))
    {
      Class valueClass = entry.getValueClass();
      String reliantKey = entry.getReliantKey();
      // This is whatever is held under the reliant key right now: the value read earlier in this
      // stream, or its default if that key comes later.
      Object testValue = get(reliantKey);
      ReliantValue.Condition condition = entry.getCondition();

      // When the condition rejects the value, no bytes are consumed and the key keeps its previous
      // value, such as the default wrapper.
      if (condition.usesValue(testValue))
      {
        //we need to add the value to the hashtable
        Object val;
        

        //get the value based on ReliantValue's value type
        if (valueClass.equals(Short.class))
          val = new Short(TableIO.readShort(dis));
        else if (valueClass.equals(String.class))
          val = TableIO.readString(dis);
        else if (Chunk.class.isAssignableFrom(valueClass))
        {
          // A nested chunk is built empty, then reads its own keys from the same stream in its own
          // key order.
          val = createObject(valueClass);
          ((Chunk)val).read(dis);
        }
        else if (SizeLimitedString.class.isAssignableFrom(valueClass))
        {
          // Stored on the wire as a plain string and wrapped in a freshly created instance of the
          // value class.
          String s= TableIO.readString(dis);
          val = createObject(valueClass);
          ((SizeLimitedString)val).setValue(s);
        }
        else
          throw new RuntimeException("Unsupported type in reliant value! - "+valueClass.getName());
          
        // A new wrapper replaces the default, tied to the same reliant key and condition.
        ReliantValue rVal = new ReliantValue(val, valueClass, this, reliantKey, condition);

        put(key, rVal);
      }
    }
    else
      throw new IOException("Unknown type: "+dataType.getName());
  }

  /**
   * Writes every key in getKeys() order, the same order read uses, so the output can be read back
   * by read.
   */
  public void write(OutputStream os) throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);
    //write the data members
    KeyEntry[] entries = getKeys();
    for (int i = 0; i < entries.length; i++)
    {
      writeEntry(entries[i], dos);
    }
  }

  /**
   * Mirrors readEntry branch for branch, so each type is written in the form the matching reader
   * expects.
   */
  private void writeEntry(KeyEntry entry, DataOutputStream dos) throws IOException
  {    
    Class dataType = entry.getDataType();
    String key = entry.getKey();
    int arraySize = entry.getArraySize();
    
    if (dataType.equals(Byte.class))
      TableIO.writeByte(key, this, dos);
    else if (dataType.equals(Short.class))
      TableIO.writeShort(key, this, dos);
    else if (dataType.equals(Integer.class))
      TableIO.writeInt(key, this, dos);
    else if (dataType.equals(Float.class))
      TableIO.writeFloat(key, this, dos);
    else if (dataType.equals(String.class))
      TableIO.writeString(key, this, dos);
    else if (dataType.equals(Color.class))
      TableIO.writeColor(key, this, dos);
    else if (dataType.equals(FloatVector.class))
      TableIO.writeFloatVector(key, this, dos);
    else if (SizeLimitedVector.class.isAssignableFrom(dataType))
      TableIO.writeSizeLimitedVector(key, this, dos);
    else if (SizeLimitedString.class.isAssignableFrom(dataType))
      TableIO.writeSizeLimitedString(key, this, dos);
    else if (dataType.equals(Short[].class))
      TableIO.writeShortArray(key, this, dos);
    else if (dataType.equals(String[].class))
      TableIO.writeStringArray(key, this, dos);
    else if (dataType.equals(String[][].class))
      TableIO.write2DStringArray(key, this, dos);
    else if (Chunk.class.isAssignableFrom(dataType))
      TableIO.writeChunk(key, this, dos);
    else if (Chunk[].class.isAssignableFrom(dataType))
      TableIO.writeChunkArray(key, this, dos);
    else if (Chunk[][].class.isAssignableFrom(dataType))
      TableIO.write2DChunkArray(key, this, dos);
    else if (dataType.equals(ReliantValue.class))
    {
      Class valueClass = entry.getValueClass();
      String reliantKey = entry.getReliantKey();
      Object testValue = get(reliantKey);
      ReliantValue.Condition condition = entry.getCondition();
      
      // The same test as in readEntry, so a value skipped on read is also skipped on write and the
      // two sides stay aligned.
      if (condition.usesValue(testValue))
      {
        //the value is stored in the hashtable
        ReliantValue rVal = (ReliantValue)get(key);
        
        //write the value based on ReliantValue's value type
        if (valueClass.equals(Short.class))
          TableIO.writeShort(((Short)rVal.getValue()).shortValue(), dos);
        else if (valueClass.equals(String.class))
          TableIO.writeString((String)rVal.getValue(), dos);
        else if (Chunk.class.isAssignableFrom(valueClass))
          ((Chunk)rVal.getValue()).write(dos);
        else if (SizeLimitedString.class.isAssignableFrom(valueClass))
        {
          // Only the inner string is written, matching the plain string read back in readEntry.
          String sVal = ((SizeLimitedString)rVal.getValue()).getValue();
          TableIO.writeString(sVal, dos);
        }
        else
          throw new RuntimeException("Unsupported type in reliant value! - "+valueClass.getName());
      }
    }
    else
      throw new IOException("Unknown type: "+dataType.getName());
  }        
}

package pr.descent3.gametable;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pr.util.PublicCloneable;

public class TypeCheckedHashtable extends Hashtable implements Cloneable, PublicCloneable {

    private Hashtable dataTypes = new Hashtable();
    private Vector positions = new Vector();
    
    /**
     * Copies the table so the clone can be changed without touching this one's values. The type
     * map and the key order are copied, and each value is copied through createClone.
     */
    public Object clone() {
        TypeCheckedHashtable clone = (TypeCheckedHashtable) super.clone();

        //create a clone of the datatypes
        clone.dataTypes = (Hashtable)dataTypes.clone();
        clone.positions = (Vector)positions.clone();
        //loop thru each row in the old hashtable and check if it is clonable
        //if it is, place the clone of it in the new hashtable...otherwise, just place
        //it's identical on in there!
        for( Enumeration e = clone.getOrderedKeys(); e.hasMoreElements(); ) {
            Object curKey = e.nextElement();
                // Reads from this table, so each copy is made from the original value.
                Object curVal = get( curKey );
                if( curVal instanceof ReliantValue ) { 
                    ReliantValue rVal = (ReliantValue)curVal;
                    // copy(clone) ties the ReliantValue to the new table. Only the value it holds
                    // is copied next.
                    ReliantValue clonedReliantVal = rVal.copy(clone);
                    //now, clone what's in the reliant value
                    Object insideValue = clonedReliantVal.getValue();
                    Object clonedInsideValue = createClone(insideValue);
                    clonedReliantVal.setValue( clonedInsideValue );
                    // The key is already present, so put does not add it to the key order again.
                    clone.put(curKey, clonedReliantVal);
                } else { //non reliant value
                    clone.put(curKey,createClone(curVal));
                }
        }
        return clone;
    }
    
    /**
     * Numbers, Strings and Colors are returned as they are. Arrays of arrays and SizeLimitedVector
     * are copied element by element. Any other type throws a RuntimeException. If
     * CloneNotSupportedException is thrown, the trace is printed and the original object is
     * returned.
     */
    private Object createClone( Object curVal ) {
        Object clone = curVal;
        if( !(curVal instanceof Number) && !(curVal instanceof String) && !(curVal instanceof Color ) ) {      
            try {       
                if( curVal instanceof PublicCloneable )
                    clone = ((PublicCloneable)curVal).clone();
                else if( curVal instanceof String[] || curVal instanceof Number[] )
                    clone = ((Object[])curVal).clone();
                else if( curVal instanceof String[][] ) {
                    String[][] array = (String[][])curVal;
                    // array.clone() copies only the outer array, so each row is copied below.
                    String[][] cloneArray = array.clone();
                    for( int i = 0; i < array.length; i++ )
                        cloneArray[i] = (String[])createClone(array[i]);
                    clone = cloneArray;
                }
                else if( curVal instanceof PublicCloneable[][] ) {
                    PublicCloneable[][] array = (PublicCloneable[][])curVal;
                    PublicCloneable[][] cloneArray = array.clone();
                    for( int i = 0; i < array.length; i++ )
                        cloneArray[i] = (PublicCloneable[])createClone(array[i]);
                    clone = cloneArray;
                }
                else if( curVal instanceof PublicCloneable[] ) {
                    PublicCloneable[] array = (PublicCloneable[])curVal;
                    PublicCloneable[] cloneArray = array.clone();
                    for( int i = 0; i < array.length; i++ )
                        cloneArray[i] = (PublicCloneable) array[i].clone();
                 
                    clone = cloneArray;
                }
                else if( curVal instanceof SizeLimitedVector ) {
                    SizeLimitedVector orig = (SizeLimitedVector)curVal;
                    // The elements are replaced one by one so the copy holds no references to the
                    // original's elements.
                    SizeLimitedVector cloneVector = (SizeLimitedVector)orig.clone();
                    for( int i = 0; i < orig.size(); i++ ) {
                        Object clonedVal = createClone( orig.elementAt(i) );
                        cloneVector.setElementAt( clonedVal, i );
                    }
                    clone = cloneVector;
                }
                else
                    throw new RuntimeException( "Error cloning "+curVal );
            } catch(CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
        return clone;
    }    

    /**
     * A key with no registered type defaults to Object, so any non-null value is accepted for it.
     */
    public Class getDataType(Object key) {
        Object obj = dataTypes.get(key);
        if (obj == null)
            return Object.class;
        else
            return (Class) obj;
    }

    /**
     * Keys come back in the order they were first put, not in hash order.
     */
    public Enumeration getOrderedKeys() {
        return positions.elements();
    }

    /**
     * A key is added to the order list only on its first accepted put. Later puts keep its place.
     */
    public Object put(Object key, Object value) throws InvalidValueTypeException {
        // dataTypes is null while the Hashtable constructor runs, because field initialisers have
        // not run yet. Any put made then skips the type check.
        if (dataTypes != null) {
            Class type = getDataType(key);
            if (!type.isInstance(value))
                throw new InvalidValueTypeException("Should be: " + type.getName());
        }

        if (!containsKey(key))
            positions.addElement(key);
        return super.put(key, value);
    }

    public Object remove(Object key) {
        positions.removeElement(key);
        return super.remove(key);
    }

    protected void setDataType(Object key, Class dataType) {
        dataTypes.put(key, dataType);
    }

}

/*
 * Wraps a Vector so that added and replaced elements must be instances of one class and additions
 * stop at a fixed maximum. The limit is checked on addElement and setSize only; removals go
 * straight to the Vector.
 */
package pr.descent3.gametable;

import java.util.Vector;

import pr.util.PublicCloneable;

/** SizeLimitedVector.
 *
 * SizeLimitedVector is a Vector class that restricts the size of the Vector
 * when instantiated. It holds elements of a certain Class within a size limit.*/

public class SizeLimitedVector implements Cloneable {

    private Vector storage = new Vector();

    private int maxSize;

    private Class clazz;

    public SizeLimitedVector(Class clazz, int maxSize) {
        this.maxSize = maxSize;
        this.clazz = clazz;
    }

    public void addElement(Object obj) throws InvalidValueTypeException, MaximumSizeException {

        // The type check comes before the size check, so a wrong-type object is reported as
        // InvalidValueTypeException even when the vector is full, and null always fails
        // isInstance.
        if (!clazz.isInstance(obj)) {
            throw new InvalidValueTypeException();
        }

        //this should never throw an IndexOutOfBounds Exception
        if (size() >= getMaxSize()) {
            throw new MaximumSizeException();
        }

        storage.addElement(obj);
    }

    /** copies object at a deep level if appropriate */
    public Object clone() throws CloneNotSupportedException {

        SizeLimitedVector clone = (SizeLimitedVector) super.clone();

        // super.clone copies fields only, so without this the clone would share the same Vector.
        clone.storage = (Vector) storage.clone();

        for (int i = 0; i < storage.size(); i++) {

            Object curElement = storage.elementAt(i);

            // Any element that is not PublicCloneable, including a null slot left by setSize,
            // aborts the whole clone.
            if (!(curElement instanceof PublicCloneable)) {
                throw new CloneNotSupportedException("for " + curElement);
            } else {
                clone.storage.setElementAt(((PublicCloneable) curElement).clone(), i);
            }
        }

        return clone;
    }

    public Object elementAt(int index) {
        return storage.elementAt(index);
    }

    public Class getComponentClass() {
        return clazz;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void removeAllElements() {
        storage.removeAllElements();
    }

    public void removeElement(Object obj) {
        storage.removeElement(obj);
    }

    public void removeElementAt(int index) {
        storage.removeElementAt(index);
    }

    public void setElementAt(Object obj, int index) throws InvalidValueTypeException {

        // Only replaces an existing slot, so size cannot grow here and no limit check is needed.
        if (!clazz.isInstance(obj)) {
            throw new InvalidValueTypeException();
        }

        //this may throw ArrayIndexOutOfBoundsException
        storage.setElementAt(obj, index);
    }

    public void setSize(int newSize) throws MaximumSizeException {

        // Growing pads the Vector with null entries, which bypass the type check; a negative size
        // is passed on to Vector.setSize.
        if (newSize > maxSize) {
            throw new MaximumSizeException(
                "Size: " + newSize +
                ", Max: " + getMaxSize()
            );
        }

        storage.setSize(newSize);
    }

    public int size() {
        return storage.size();
    }

    public String toString() {
        return storage.toString();
    }
}

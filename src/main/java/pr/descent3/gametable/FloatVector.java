/*
 * Holds one three-float value that table pages use as a field, and moves it to and from a table
 * stream through TableIO, which handles the byte order; read and write take the same x, y, z order
 * so a written vector reads back equal.
 */
package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import pr.util.PublicCloneable;

/** FloatVector.
 *
 * Three floats x, y and z, stored in a table file as three little-endian floats in that order.
 */
public class FloatVector implements PublicCloneable {

    private float x, y, z;

    public FloatVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static FloatVector read(DataInputStream dis) throws IOException {
        float x = TableIO.readFloat(dis);
        float y = TableIO.readFloat(dis);
        float z = TableIO.readFloat(dis);
        return new FloatVector(x, y, z);
    }

    public void write(DataOutputStream dos) throws IOException {
        TableIO.writeFloat(x, dos);
        TableIO.writeFloat(y, dos);
        TableIO.writeFloat(z, dos);
    }

    /**
     * All three fields are primitive floats, so the shallow copy from Object.clone already gives a
     * vector whose setters leave the original alone.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public String toString() {
        return "{" + x + ", " + y + ", " + z + "}";
    }
}

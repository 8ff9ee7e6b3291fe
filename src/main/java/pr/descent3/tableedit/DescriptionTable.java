package pr.descent3.tableedit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * DescriptionTable holds descriptions
 * for fields in a game table.  Each description
 * is associated by a type (identified
 * by the Class object type), where each type has a
 * table of keys and descriptions associated with them.</p>
 */
public class DescriptionTable {
    public static class KeyDescrip {
        private String key, descrip;

        public KeyDescrip(String key, String descrip) {
            this.key = key;
            this.descrip = descrip;
        }

        /**
         * Parses a line such as "size", "Object size" into key size and description Object size.
         * It splits at the first comma only, so the description may contain commas but the key may
         * not. Each trimmed side loses its first and last character and needs at least two
         * characters. Without a comma it returns null.
         */
        public static KeyDescrip create(String s) {
            KeyDescrip retval = null;
            int delPos = s.indexOf(',');
            if (delPos >= 0) {
                String keyName = s.substring(0, delPos).trim();
                String value = s.substring(delPos + 1).trim();
                keyName = keyName.substring(1, keyName.length() - 1);
                value = value.substring(1, value.length() - 1);
                retval = new KeyDescrip(keyName, value);
            }
            return retval;
        }

        public String getDescription() {
            return descrip;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Keyed by chunk Class. Each value is a ChunkDescriptionTable.
     */
    private Hashtable chunkTables;

    /**
     * Default Constructor
     */
    public DescriptionTable() {
        chunkTables = new Hashtable();
    }

    /**
     * Retrieves a description of the requested key, or null if none exists.
     */
    public String getDescription(String field, Class chunkType) {
        ChunkDescriptionTable cdt = (ChunkDescriptionTable) chunkTables.get(chunkType);
        if (cdt != null) return (String) cdt.get(field);
        return null;
    }

    /**
     * Associates a description with a given key (field) and class type (chunkType).
     */
    public void putDescription(String field, Class chunkType, String descrip) {
        boolean found = true;
        ChunkDescriptionTable cdt = (ChunkDescriptionTable) chunkTables.get(chunkType);
        if (cdt == null) {
            found = false;
            cdt = new ChunkDescriptionTable();
        }
        cdt.put(field, descrip);
        if (!found) chunkTables.put(chunkType, cdt);
    }

    private void putDescriptionFromRead(String chunkName, Vector keyDescrips) {
        KeyDescrip[] array = new KeyDescrip[keyDescrips.size()];
        keyDescrips.copyInto(array);
        // Tag lines keep their leading ".", so a tag ".Name" resolves to the class
        // pr.descent3.gametable.Name.
        String chunk = "pr.descent3.gametable" + chunkName;
        try {
            Class clazz = Class.forName(chunk);
            putDescriptions(clazz, array);
        } catch (ClassNotFoundException e) {
            // Descriptions for an unknown class are dropped, and reading goes on.
            System.err.println("Class " + chunk + " not found!");
        }
    }

    /**
     * Adds a series of descriptions for a table type.  It makes slightly
     * less overhead to do it this way.
     */
    public void putDescriptions(Class chunkType, KeyDescrip[] descriptions) {
        boolean found = true;
        ChunkDescriptionTable cdt = (ChunkDescriptionTable) chunkTables.get(chunkType);
        if (cdt == null) {
            found = false;
            cdt = new ChunkDescriptionTable();
        }
        // A repeated key overwrites the description given earlier.
        for (int i = 0; i < descriptions.length; i++)
            cdt.put(descriptions[i].getKey(), descriptions[i].getDescription());
        if (!found) chunkTables.put(chunkType, cdt);
    }

    /**
     * Reads in a set of descriptions from a text file.
     */
    public void readText(Reader r) throws IOException {
        BufferedReader br = new BufferedReader(r);
        String curLine;
        String curChunkName = null;
        Vector curChunkFields = new Vector();
        do {
            curLine = br.readLine();
            // The "#" test runs before trimming, so only lines with "#" in the first column are
            // comments. A null line skips ahead to the loop test, which ends reading.
            if (curLine == null || curLine.startsWith("#")) continue;
            curLine = curLine.trim();
            if (curLine.length() <= 0) {
                // no empty strings allowed
                continue;
            }
            // tag?
            if (curLine.startsWith(".")) {
                if (curChunkName != null) {
                    putDescriptionFromRead(curChunkName, curChunkFields);
                }
                // initialize
                curChunkName = curLine;
                // Reusing the vector is fine because putDescriptionFromRead has already copied its
                // entries into an array.
                curChunkFields.removeAllElements();
            } else {
                KeyDescrip kd = KeyDescrip.create(curLine);
                // Lines without a comma are ignored silently.
                if (kd != null) curChunkFields.addElement(kd);
            }
        } while (curLine != null);
        // The last chunk has no following tag, so it is flushed here.
        if (curChunkName != null) putDescriptionFromRead(curChunkName, curChunkFields);
    }
}

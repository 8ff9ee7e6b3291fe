/*
 * Maps field names to description strings for one chunk type.
 */
package pr.descent3.tableedit;

import java.util.Hashtable;

class ChunkDescriptionTable extends Hashtable {

    public String getDescription(String field) {
        return (String) get(field);
    }

}

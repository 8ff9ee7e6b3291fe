/*
 * Checks that DescriptionTable.readText skips a line that has no comma, while the key and
 * description pairs before and after it are still read and looked up for WeaponPage.
 */
package pr.descent3.tableedit;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

import pr.descent3.gametable.WeaponPage;

public class DescriptionTableTest {

    @Test
    public void aLineWithoutACommaIsSkipped() throws IOException {
        DescriptionTable table = new DescriptionTable();
        // The text has a line naming WeaponPage, two quoted key/description pairs, and a line with
        // no comma between those pairs; both pairs must still be found.
        table.readText(new StringReader(".WeaponPage\n\"Name\", \"The weapon's name.\"\nno comma here\n\"Lifetime\", \"Time it lives.\"\n"));
        assertEquals("The weapon's name.", table.getDescription("Name", WeaponPage.class));
        assertEquals("Time it lives.", table.getDescription("Lifetime", WeaponPage.class));
    }
}

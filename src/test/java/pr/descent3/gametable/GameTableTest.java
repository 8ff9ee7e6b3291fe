/*
 * Tests the table format and its page types through round trips in memory: tables and pages are
 * written to byte arrays and read back into new objects, and then the bytes or field values are
 * compared. The helpers at the top hold the steps the tests share. Each round trip builds pages
 * with default values, changes a few nested fields and checks them after a write and a read. The
 * other tests cover deep cloning, the key order of field tables, refused values, and how writing
 * and reading refuse strings, pages and sizes out of range.
 */
package pr.descent3.gametable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GameTableTest {

    /**
     * Writes the whole table, pages and all, into memory so tests can compare raw bytes.
     */
    static byte[] write(GameTable table) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        table.write(bos);
        return bos.toByteArray();
    }

    /**
     * Reads through a Reader, the same path the editor takes when it opens a file.
     */
    static GameTable read(byte[] data) throws IOException {
        GameTable table = new GameTable();
        table.getReader(new ByteArrayInputStream(data)).read();
        return table;
    }

    static byte[] pageBytes(Chunk page) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        page.write(bos);
        return bos.toByteArray();
    }

    static TypeCheckedHashtable stored(GameTable table, int index) {
        // Table pages are StoredPage wrappers; this returns the field table one holds, and fails
        // with a ClassCastException if it holds something else.
        return (TypeCheckedHashtable) ((StoredPage) table.getPage(index)).getStoredPage();
    }

    @Test
    public void everyPageTypeIsWrittenAndReadBack() throws IOException {
        GameTable table = new GameTable();
        WeaponPage weapon = new WeaponPage();
        weapon.put(WeaponPage.NAME, "Laser");
        weapon.put(WeaponPage.LIFETIME, Float.valueOf(2.5f));
        PhysicsChunk physics = (PhysicsChunk) weapon.get(WeaponPage.PHYSICS_INFO);
        physics.put(PhysicsChunk.MASS, Float.valueOf(4f));
        // Nested chunks are changed in place through get, so these edits are part of the weapon
        // when it is written.
        physics.put(PhysicsChunk.INIT_ROTATIONAL_VELOCITY, new FloatVector(1f, -2f, 3.5f));
        ((Flags) weapon.get(WeaponPage.WEAPON_FLAGS)).setFlag(3, true);
        ((String[]) weapon.get(WeaponPage.SOUNDS))[6] = "fire";
        table.addPage(weapon);
        ShipPage ship = new ShipPage();
        ship.put(ShipPage.SHIP_NAME, "Pyro");
        PlayerWeaponChunk[] weapons = (PlayerWeaponChunk[]) ship.get(ShipPage.PLAYER_WEAPONS);
        weapons[20].put(PlayerWeaponChunk.MAX_AMMO, Integer.valueOf(99));
        table.addPage(ship);
        GenericPage generic = new GenericPage();
        generic.put(GenericPage.NAME, "Orb");
        ((String[][]) generic.get(GenericPage.WEAPON_NAMES))[20][7] = "gun";
        DeathTypeChunk death = new DeathTypeChunk();
        death.put(DeathTypeChunk.DEATH_PROB, Byte.valueOf((byte) 50));
        ((SizeLimitedVector) generic.get(GenericPage.DEATH_TYPES)).addElement(death);
        table.addPage(generic);
        SoundPage sound = new SoundPage();
        sound.put("Name", "Boom");
        table.addPage(sound);
        TexturePage texture = new TexturePage();
        texture.put(TexturePage.NAME, "Lava");
        table.addPage(texture);
        DoorPage door = new DoorPage();
        door.put("Door Name", "Gate");
        table.addPage(door);
        GameFilePage gameFile = new GameFilePage();
        gameFile.put("File Name", "level1.d3l");
        table.addPage(gameFile);
        // A page of unknown type 42 with a three-byte body, filled by reading those bytes, checks
        // that a page the table doesn't know is carried through unchanged.
        UnknownPage unknown = new UnknownPage((byte) 42, 3);
        unknown.read(new ByteArrayInputStream(new byte[] {1, 2, 3}));
        table.addPage(unknown);

        byte[] data = write(table);
        GameTable back = read(data);

        // Writing the read-back table must give the same bytes, so a read loses or changes
        // nothing.
        assertArrayEquals(data, write(back));
        String[] names = {"Laser", "Pyro", "Orb", "Boom", "Lava", "Gate", "level1.d3l", "Type: 42"};
        // The type each page must report, in the order the pages were added; the unknown page
        // keeps the 42 it was made with.
        byte[] types = {2, 6, 10, 7, 1, 5, 9, 42};
        Class[] classes = {WeaponPage.class, ShipPage.class, GenericPage.class, SoundPage.class,
            TexturePage.class, DoorPage.class, GameFilePage.class, UnknownPage.class};
        assertEquals(names.length, back.getNumPages());
        for (int i = 0; i < names.length; i++) {
            assertEquals(types[i], back.getPage(i).getPageType());
            assertEquals(names[i], back.getPage(i).getPageName());
            // Each page must come back as its own class, so the reader picks the page class by
            // type.
            assertEquals(classes[i], ((StoredPage) back.getPage(i)).getStoredPage().getClass());
        }
        TypeCheckedHashtable w = stored(back, 0);
        assertEquals(Float.valueOf(2.5f), w.get(WeaponPage.LIFETIME));
        PhysicsChunk p = (PhysicsChunk) w.get(WeaponPage.PHYSICS_INFO);
        assertEquals(Float.valueOf(4f), p.get(PhysicsChunk.MASS));
        assertEquals("{1.0, -2.0, 3.5}", p.get(PhysicsChunk.INIT_ROTATIONAL_VELOCITY).toString());
        assertTrue(((Flags) w.get(WeaponPage.WEAPON_FLAGS)).isFlagSet(3));
        assertEquals("fire", ((String[]) w.get(WeaponPage.SOUNDS))[6]);
        // Element 20 of the ship's player weapon array, set before writing, must read back with 99
        // ammo.
        assertEquals(Integer.valueOf(99), ((PlayerWeaponChunk[]) stored(back, 1).get(ShipPage.PLAYER_WEAPONS))[20].get(PlayerWeaponChunk.MAX_AMMO));
        TypeCheckedHashtable g = stored(back, 2);
        assertEquals("gun", ((String[][]) g.get(GenericPage.WEAPON_NAMES))[20][7]);
        SizeLimitedVector deaths = (SizeLimitedVector) g.get(GenericPage.DEATH_TYPES);
        assertEquals(1, deaths.size());
        assertEquals(Byte.valueOf((byte) 50), ((DeathTypeChunk) deaths.elementAt(0)).get(DeathTypeChunk.DEATH_PROB));
    }

    @Test
    public void reliantValuesAreWrittenOnlyWhenTheirConditionHolds() throws IOException {
        GenericPage generic = new GenericPage();
        ((ReliantValue) generic.get(GenericPage.AMMO_COUNT)).setValue(Short.valueOf((short) 9));
        generic.put(GenericPage.OBJECT_TYPE, Byte.valueOf((byte) 3));
        // With object type 3 the ammo count is left out of the page; with 7 it is written, as the
        // next lines measure.
        int without = pageBytes(generic).length;
        generic.put(GenericPage.OBJECT_TYPE, Byte.valueOf((byte) 7));
        byte[] with = pageBytes(generic);
        // The page grows by two bytes, the size of the short ammo count.
        assertEquals(without + 2, with.length);
        GenericPage back = new GenericPage();
        back.read(new ByteArrayInputStream(with));
        ReliantValue ammo = (ReliantValue) back.get(GenericPage.AMMO_COUNT);
        // After reading, the reliant value must be marked used and hold the written 9.
        assertTrue(ammo.isUsed());
        assertEquals(Short.valueOf((short) 9), ammo.getValue());

        TexturePage texture = new TexturePage();
        ProceduralChunk proc = (ProceduralChunk) ((ReliantValue) texture.get(TexturePage.PROC_TEXTURE_INFO)).getValue();
        proc.put(ProceduralChunk.LIGHT, Byte.valueOf((byte) 5));
        int plain = pageBytes(texture).length;
        ((Flags) texture.get(TexturePage.FLAGS)).setFlag(24, true);
        // With flag 24 set above, the procedural chunk is written with the page, so the page grows
        // by exactly that chunk's written length.
        byte[] procedural = pageBytes(texture);
        assertEquals(plain + pageBytes(proc).length, procedural.length);
        TexturePage textureBack = new TexturePage();
        textureBack.read(new ByteArrayInputStream(procedural));
        ProceduralChunk procBack = (ProceduralChunk) ((ReliantValue) textureBack.get(TexturePage.PROC_TEXTURE_INFO)).getValue();
        assertEquals(Byte.valueOf((byte) 5), procBack.get(ProceduralChunk.LIGHT));
    }

    @Test
    public void aClonedPageChangesWithoutTouchingTheOriginal() {
        GenericPage original = new GenericPage();
        ((SizeLimitedVector) original.get(GenericPage.DEATH_TYPES)).addElement(new DeathTypeChunk());
        // Each value changed below is nested inside the clone, so each check on the original shows
        // that one kind of value was copied, not shared.
        GenericPage clone = (GenericPage) original.clone();

        PhysicsChunk physics = (PhysicsChunk) clone.get(GenericPage.PHYSICS_INFO);
        physics.put(PhysicsChunk.MASS, Float.valueOf(7f));
        ((FloatVector) physics.get(PhysicsChunk.INIT_ROTATIONAL_VELOCITY)).setX(1f);
        ((Flags) physics.get(PhysicsChunk.FLAGS)).setFlag(1, true);
        ((String[]) clone.get(GenericPage.OBJECT_SOUNDS))[0] = "hum";
        ((String[][]) clone.get(GenericPage.WEAPON_NAMES))[0][0] = "gun";
        ((WeaponBatteryChunk[]) clone.get(GenericPage.WEAPON_BATTERIES))[0].put(WeaponBatteryChunk.AMMO_USAGE, Float.valueOf(2f));
        ((DeathTypeChunk) ((SizeLimitedVector) clone.get(GenericPage.DEATH_TYPES)).elementAt(0))
            .put(DeathTypeChunk.DEATH_PROB, Byte.valueOf((byte) 1));

        PhysicsChunk origPhysics = (PhysicsChunk) original.get(GenericPage.PHYSICS_INFO);
        // The original keeps its defaults: mass 0, a zero vector, a clear flag and empty strings.
        assertEquals(Float.valueOf(0f), origPhysics.get(PhysicsChunk.MASS));
        assertEquals(0f, ((FloatVector) origPhysics.get(PhysicsChunk.INIT_ROTATIONAL_VELOCITY)).getX(), 0f);
        assertFalse(((Flags) origPhysics.get(PhysicsChunk.FLAGS)).isFlagSet(1));
        assertEquals("", ((String[]) original.get(GenericPage.OBJECT_SOUNDS))[0]);
        assertEquals("", ((String[][]) original.get(GenericPage.WEAPON_NAMES))[0][0]);
        assertEquals(Float.valueOf(0f), ((WeaponBatteryChunk[]) original.get(GenericPage.WEAPON_BATTERIES))[0].get(WeaponBatteryChunk.AMMO_USAGE));
        assertEquals(Byte.valueOf((byte) 0), ((DeathTypeChunk) ((SizeLimitedVector) original.get(GenericPage.DEATH_TYPES)).elementAt(0))
            .get(DeathTypeChunk.DEATH_PROB));
    }

    @Test
    public void keysAreOrderedByAcceptedPutsAndCopiedWithAClone() {
        WeaponPage weapon = new WeaponPage();
        int keys = Collections.list(weapon.getOrderedKeys()).size();
        try {
            // A put with the wrong value type, or with a null value, must throw and leave the key
            // count as it was.
            weapon.put(WeaponPage.NAME, Integer.valueOf(1));
            fail("an Integer name was put");
        } catch (InvalidValueTypeException expected) {
        }
        try {
            weapon.put("New", null);
            fail("a null value was put");
        } catch (InvalidValueTypeException expected) {
        }
        assertEquals(keys, Collections.list(weapon.getOrderedKeys()).size());
        weapon.put("New", "value");
        // The clone gets its own key order: removing and adding keys in it leaves the original
        // ending in New and the clone ending in Other, both one key past the defaults.
        WeaponPage clone = (WeaponPage) weapon.clone();
        clone.remove("New");
        clone.put("Other", "value");
        List<Object> order = Collections.list(weapon.getOrderedKeys());
        assertEquals(keys + 1, order.size());
        assertEquals("New", order.get(keys));
        assertEquals(keys + 1, Collections.list(clone.getOrderedKeys()).size());
        assertEquals("Other", Collections.list(clone.getOrderedKeys()).get(keys));

        // A size limited vector key takes an element class; the same element class on a String key
        // is refused.
        new DefaultChunk.KeyEntry("Vector", SizeLimitedVector.class, DeathTypeChunk.class);
        try {
            new DefaultChunk.KeyEntry("Name", String.class, DeathTypeChunk.class);
            fail("a String key was taken as a size limited vector");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void tooLongStringsAndTooSmallPagesAreRefused() throws IOException {
        WeaponPage weapon = new WeaponPage();
        // A 34-character name is written without error; one more character, 35, makes the write
        // fail.
        weapon.put(WeaponPage.NAME, "0123456789012345678901234567890123");
        pageBytes(weapon);
        weapon.put(WeaponPage.NAME, "01234567890123456789012345678901234");
        try {
            pageBytes(weapon);
            fail("a 35 character string was written");
        } catch (IOException expected) {
        }
        GameTable table = new GameTable();
        try {
            // A page that can't be written is refused when added, and the table stays empty.
            table.addPage(weapon);
            fail("a page that can't be written was added");
        } catch (IllegalArgumentException expected) {
            assertEquals(0, table.getNumPages());
        }
        WeaponPage laser = new WeaponPage();
        laser.put(WeaponPage.NAME, "Laser");
        StoredPage stored = new StoredPage(laser.getPageType(), 0, pageBytes(laser));
        try {
            // Putting such a page into a StoredPage is refused too, and the Laser page stored
            // earlier stays.
            stored.setStoredPage(weapon);
            fail("a page that can't be written was stored");
        } catch (IllegalArgumentException expected) {
            assertEquals("Laser", stored.getStoredPage().getPageName());
        }
        try {
            // The first byte is the weapon type 2, and 3, 0, 0, 0 read as a little-endian int give
            // a page size of 3, which the reader refuses with the message checked below.
            read(new byte[] {2, 3, 0, 0, 0});
            fail("a page size of 3 was read");
        } catch (IOException expected) {
            assertEquals("Read invalid page size: 3", expected.getMessage());
        }
    }
}

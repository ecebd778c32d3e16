/*
 * Tests the value containers: parsing of label-value strings and margin lists, file type lookup by
 * extension, range names matched regardless of accent form and case, and the put, find and
 * equality rules of the setting, key-value and choice lists.
 */
package org.renvaren.app.lib.common.b;

import static org.junit.Assert.*;

import org.junit.Test;
import org.renvaren.app.lib.common.language.LanguageInfo;
import org.renvaren.app.lib.common.model.TextDirection;

public class ContainersTest {

    @Test
    public void labelValueSplitsOnBar() {
        // A bar with text on both sides splits and trims. With no bar, both parts are the whole
        // string. A leading bar is not a split, while a trailing bar gives a null value.
        LabelValue lv = new LabelValue("Name | val");
        assertEquals("Name", lv.getLabel());
        assertEquals("val", lv.getValue());
        lv = new LabelValue("plain");
        assertEquals("plain", lv.getLabel());
        assertEquals("plain", lv.getValue());
        lv = new LabelValue("|x");
        assertEquals("|x", lv.getLabel());
        assertEquals("|x", lv.getValue());
        lv = new LabelValue("a|");
        assertEquals("a", lv.getLabel());
        assertNull(lv.getValue());
    }

    @Test
    public void pageLayoutParsesMargins() {
        // Portrait margins accept commas or spaces between numbers, read in left, top, right,
        // bottom order. The landscape string holds a non-number and is expected to give null, and
        // the mode is expected to read CUSTOM.
        PageLayout layout = new PageLayout("1, 2.5 3,4", "1 2 x");
        Margins m = layout.getPortraitMargins();
        assertEquals(1f, m.getLeft(), 0f);
        assertEquals(2.5f, m.getTop(), 0f);
        assertEquals(3f, m.getRight(), 0f);
        assertEquals(4f, m.getBottom(), 0f);
        assertNull(layout.getLandscapeMargins());
        assertEquals(MarginMode.CUSTOM, layout.getMarginMode());
    }

    @Test
    public void fileTypeByExtension() {
        // Matching ignores case and uses only the last extension. An unknown or missing extension
        // gives NONE.
        assertEquals(FileType.IMAGE_JPEG, FileType.fromFileName("a/cover.JPG"));
        assertEquals(FileType.HTML, FileType.fromFileName("x.tar.htm"));
        assertEquals(FileType.NONE, FileType.fromFileName("x.tiff"));
        assertEquals(FileType.NONE, FileType.fromFileName("README"));
        assertFalse(FileType.isImageFile("clip.mp4"));
    }

    @Test
    public void rangeGroupMatchesNormalizedIgnoringCase() {
        RangeGroup group = new RangeGroup("g");
        // A precomposed é and an e followed by a combining acute must match after normalization,
        // with case ignored. A bare e does not match.
        group.add(new NamedRange("Caf\u00e9", 0, 1));
        assertNotNull(group.findRange("CAFE\u0301"));
        assertFalse(group.containsRange("Cafe"));
    }

    @Test
    public void settingListPutFindEquals() {
        SettingList a = new SettingList();
        a.putValue("k", "v");
        a.putInt("n", 3);
        // Putting an existing key replaces its value instead of adding one, so size stays 2.
        // Equality ignores insertion order but compares values.
        a.putValue("k", "w");
        assertEquals(2, a.size());
        assertEquals("w", a.getString("k"));
        assertEquals(3, a.getInt("n"));
        SettingList b = new SettingList();
        b.putInt("n", 3);
        b.putValue("k", "w");
        assertEquals(a, b);
        b.putValue("k", "z");
        assertNotEquals(a, b);
        // After clear, the list can be reused and holds only the new entry.
        a.clear();
        a.putValue("k", "x");
        assertEquals(1, a.size());
        assertEquals("x", a.getString("k"));
    }

    @Test
    public void keyValueListFindsByQualifier() {
        KeyValueList list = new KeyValueList();
        list.putEntry("font", "bold", "b.ttf");
        // Both entries share one key. getValueByKey returns r.ttf here, the entry put with a null
        // qualifier, and an unknown qualifier gives null.
        list.putEntry("font", null, "r.ttf");
        assertEquals("b.ttf", list.findEntry("font", "bold").getValue());
        assertEquals("r.ttf", list.getValueByKey("font"));
        assertNull(list.findEntry("font", "italic"));
    }

    @Test
    public void choiceGroupCountsSelected() {
        ChoiceGroup group = new ChoiceGroup();
        // An empty group counts zero, and selecting items 0 and 2 counts two.
        assertEquals(0, group.countSelected());
        for (String code : new String[] {"en", "fr", "ar"}) {
            group.add(new LanguageInfo(code, TextDirection.LEFT_TO_RIGHT));
        }
        group.get(0).setSelected(true);
        group.get(2).setSelected(true);
        assertEquals(2, group.countSelected());
    }
}

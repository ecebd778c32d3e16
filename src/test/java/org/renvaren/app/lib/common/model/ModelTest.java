/*
 * Checks trial expiry under both policies, device lookups by id and by serial number, and how
 * AppSettings picks the interface language from its stored preference.
 */
package org.renvaren.app.lib.common.model;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.renvaren.app.lib.common.AppSettings;
import org.renvaren.app.lib.common.b.ExpiryPolicy;
import org.renvaren.app.lib.common.language.LanguageInfo;

public class ModelTest {

    /**
     * Every day falls in one fixed month, so only the day number varies between calls.
     */
    private static Calendar day(int d) {
        return new GregorianCalendar(2024, Calendar.MARCH, d);
    }

    @Test
    public void trialPeriodExpires() {
        TrialPeriod trial = new TrialPeriod();
        // A new trial is not enabled and does not expire, even 29 days after its start.
        assertFalse(trial.isEnabled());
        assertFalse(trial.hasExpired(day(1), day(30)));
        trial.setPolicy(ExpiryPolicy.TIME_LIMIT_DAYS);
        // With a 10-day limit from day 1, day 11 is still inside the trial and day 12 is expired.
        trial.setDays(10);
        assertFalse(trial.hasExpired(day(1), day(11)));
        assertTrue(trial.hasExpired(day(1), day(12)));
        trial.setPolicy(ExpiryPolicy.EXPIRY_DATE);
        // With an expiry date of day 5, day 5 itself is still valid and day 6 is expired.
        trial.setExpiryDate(day(5));
        assertFalse(trial.hasExpired(day(1), day(5)));
        assertTrue(trial.hasExpired(day(1), day(6)));
    }

    @Test
    public void deviceRegistryLookups() {
        DeviceRegistry registry = new DeviceRegistry();
        registry.add(new DeviceRecord("id1", "sn1", "ann"));
        registry.add(new DeviceRecord("id2", "sn2", "bob"));
        assertEquals("bob", registry.findByDeviceId("id2").getUser());
        assertEquals("ann", registry.findBySerialNumber("sn1").getUser());
        // Each lookup checks only its own field, so a serial number passed as a device id finds
        // nothing.
        assertNull(registry.findByDeviceId("sn1"));
        assertNull(registry.findBySerialNumber("zz"));
    }

    @Test
    public void interfaceLanguageFollowsPreference() {
        AppSettings settings = new AppSettings();
        LanguageInfo en = new LanguageInfo("en", TextDirection.LEFT_TO_RIGHT);
        LanguageInfo ar = new LanguageInfo("ar", TextDirection.RIGHT_TO_LEFT);
        settings.getInterfaceLanguages().add(en);
        settings.getInterfaceLanguages().add(ar);
        // With no preference stored, no language is chosen. A stored code picks the matching
        // LanguageInfo instance, and a code not in the list gives null.
        assertNull(settings.getInterfaceLanguage());
        settings.getPreferences().putString("interface-language", "ar");
        assertSame(ar, settings.getInterfaceLanguage());
        settings.getPreferences().putString("interface-language", "de");
        assertNull(settings.getInterfaceLanguage());
    }
}

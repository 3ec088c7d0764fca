/*
 * ConfigEntry splits a placement string on commas into eight fields: six numbers, then the network
 * and the ad unit.
 */
package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ConfigEntry: the placement string that every ad gate reads. */
public class PlacementParsingTest {

    private static String fields(ConfigEntry r) {
        return r.showCap + "," + r.start + "," + r.clickCap + "," + r.threshold + "," + r.interval + ","
                + r.maxCount + "," + r.network + "," + r.adUnitId;
    }

    @Test
    public void parsesEightFieldsStrippingSpacesAndLowercasingTheNetwork() {
        // Spaces are stripped everywhere, even inside "unit 7"; the network is lowercased and a
        // ninth field is ignored.
        assertEquals("3,1500,2,4,2,80,google,unit 7".replace(" ", ""),
                fields(new ConfigEntry(" 3, 1500 ,2,4,2,80, Google ,unit 7,extra")));
    }

    @Test
    public void malformedStringsLeaveEveryFieldEmpty() {
        // Too few fields, a blank field, or a non-number in a numeric field all give zeros and
        // empty (not null) strings.
        for (String malformed : new String[] {"", "3,0,2,4,2,80,google", "x,0,2,4,2,80,google,unit", "3,0,2, ,2,80,google,unit",
                "3,0,2,x,2,80,google,unit", "3,0,2,4,x,80,google,unit", "3,0,2,4,2,x,google,unit"}) {
            assertEquals(malformed, "0,0,0,0,0,0,,", fields(new ConfigEntry(malformed)));
        }
    }

    @Test
    public void anIntervalBelowOneBecomesOne() {
        // Both 0 and -5 are raised to 1.
        assertEquals(1, new ConfigEntry("3,0,2,4,0,80,google,unit").interval);
        assertEquals(1, new ConfigEntry("3,0,2,4,-5,80,google,unit").interval);
    }
}

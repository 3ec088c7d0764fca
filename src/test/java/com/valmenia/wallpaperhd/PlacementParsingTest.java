package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** radiology: the placement string that every ad gate reads. */
public class PlacementParsingTest {

    private static String fields(radiology r) {
        return r.vocals + "," + r.bladder + "," + r.debashish + "," + r.incentive + "," + r.narun + ","
                + r.bernie + "," + r.bears + "," + r.stating;
    }

    @Test
    public void parsesEightFieldsStrippingSpacesAndLowercasingTheNetwork() {
        assertEquals("3,1500,2,4,2,80,google,unit 7".replace(" ", ""),
                fields(new radiology(" 3, 1500 ,2,4,2,80, Google ,unit 7,extra")));
    }

    @Test
    public void malformedStringsLeaveEveryFieldEmpty() {
        for (String malformed : new String[] {"", "3,0,2,4,2,80,google", "x,0,2,4,2,80,google,unit", "3,0,2, ,2,80,google,unit",
                "3,0,2,x,2,80,google,unit", "3,0,2,4,x,80,google,unit", "3,0,2,4,2,x,google,unit"}) {
            assertEquals(malformed, "0,0,0,0,0,0,,", fields(new radiology(malformed)));
        }
    }

    @Test
    public void anIntervalBelowOneBecomesOne() {
        assertEquals(1, new radiology("3,0,2,4,0,80,google,unit").narun);
        assertEquals(1, new radiology("3,0,2,4,-5,80,google,unit").narun);
    }
}

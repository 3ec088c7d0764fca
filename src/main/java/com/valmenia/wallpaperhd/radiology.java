package com.valmenia.wallpaperhd;

public class radiology {
    
    long vocals;
    long bladder;
    long debashish;
    long incentive;
    long narun;
    long bernie;
    String bears;
    String stating;

    // parses a comma-separated line; malformed input leaves every field zero or empty
    public radiology(String pack) {
        String[] properties = pack.split(",");
        // Needs at least eight fields. Any extra fields are ignored.
        if (properties.length > 7) {
            // The first six fields must be numbers.
            if (isNumeric(properties[0].replace(" ", ""))
                    && isNumeric(properties[1].replace(" ", ""))
                    && isNumeric(properties[2].replace(" ", ""))
                    && isNumeric(properties[3].replace(" ", ""))
                    && isNumeric(properties[4].replace(" ", ""))
                    && isNumeric(properties[5].replace(" ", ""))) {
                vocals = Long.parseLong(properties[0].replace(" ", ""));
                bladder = Long.parseLong(properties[1].replace(" ", ""));
                debashish = Long.parseLong(properties[2].replace(" ", ""));
                incentive = Long.parseLong(properties[3].replace(" ", ""));
                narun = Long.parseLong(properties[4].replace(" ", ""));
                // Clamped so narun is always a valid modulo divisor, for example in
                // emergency. An input of 0 or -5 becomes 1.
                if (narun < 1) {
                    narun = 1;
                }
                bernie = Long.parseLong(properties[5].replace(" ", ""));
                // Every space is stripped, including any inside stating. " Google " becomes
                // "google".
                bears = properties[6].replace(" ", "").toLowerCase();
                stating = properties[7].replace(" ", "");
            } else {
                vocals = 0;
                bladder = 0;
                debashish = 0;
                incentive = 0;
                narun = 0;
                bernie = 0;
                bears = "";
                stating = "";
            }
        } else {
            vocals = 0;
            bladder = 0;
            debashish = 0;
            incentive = 0;
            narun = 0;
            bernie = 0;
            bears = "";
            stating = "";
        }
    }

    /**
     * Accepts whatever Long.parseLong accepts, including a leading sign. An empty or overflowing
     * string returns false.
     */
    public boolean isNumeric(String bone) {
        try {
            Long.parseLong(bone);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

package com.valmenia.wallpaperhd;

public class ConfigEntry {
    
    long showCap;
    long start;
    long clickCap;
    long threshold;
    long interval;
    long maxCount;
    String network;
    String adUnitId;

    // parses a comma-separated line; malformed input leaves every field zero or empty
    public ConfigEntry(String pack) {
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
                showCap = Long.parseLong(properties[0].replace(" ", ""));
                start = Long.parseLong(properties[1].replace(" ", ""));
                clickCap = Long.parseLong(properties[2].replace(" ", ""));
                threshold = Long.parseLong(properties[3].replace(" ", ""));
                interval = Long.parseLong(properties[4].replace(" ", ""));
                // Clamped so interval is always a valid modulo divisor, for example in
                // shouldShow. An input of 0 or -5 becomes 1.
                if (interval < 1) {
                    interval = 1;
                }
                maxCount = Long.parseLong(properties[5].replace(" ", ""));
                // Every space is stripped, including any inside adUnitId. " Google " becomes
                // "google".
                network = properties[6].replace(" ", "").toLowerCase();
                adUnitId = properties[7].replace(" ", "");
            } else {
                showCap = 0;
                start = 0;
                clickCap = 0;
                threshold = 0;
                interval = 0;
                maxCount = 0;
                network = "";
                adUnitId = "";
            }
        } else {
            showCap = 0;
            start = 0;
            clickCap = 0;
            threshold = 0;
            interval = 0;
            maxCount = 0;
            network = "";
            adUnitId = "";
        }
    }

    /**
     * Accepts whatever Long.parseLong accepts, including a leading sign. An empty or overflowing
     * string returns false.
     */
    public boolean isNumeric(String value) {
        try {
            Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

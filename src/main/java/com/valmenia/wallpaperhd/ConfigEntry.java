package com.valmenia.wallpaperhd;

public class ConfigEntry {
    
    long id;
    long start;
    long end;
    long price;
    long interval;
    long limit;
    String type;
    String url;

    // parses a comma-separated line; malformed input leaves every field zero or empty
    public ConfigEntry(String pack) {
        String[] properties = pack.split(",");
        // Needs at least eight fields. Any extra fields are ignored.
        if (properties.length > 7) {
            // Only the first three fields are checked as numbers. Price, interval and limit are
            // parsed without a check, so a non-numeric value there throws NumberFormatException
            // out of the constructor.
            if (isNumeric(properties[0].replace(" ", ""))
                    && isNumeric(properties[1].replace(" ", ""))
                    && isNumeric(properties[2].replace(" ", ""))
                    && !properties[3].replace(" ", "").equals("")
                    && !properties[4].replace(" ", "").equals("")) {
                id = Long.parseLong(properties[0].replace(" ", ""));
                start = Long.parseLong(properties[1].replace(" ", ""));
                end = Long.parseLong(properties[2].replace(" ", ""));
                price = Long.parseLong(properties[3].replace(" ", ""));
                interval = Long.parseLong(properties[4].replace(" ", ""));
                // Clamped so the interval is always a valid modulo divisor, for example in
                // shouldShow. An input of 0 or -5 becomes 1.
                if (interval < 1) {
                    interval = 1;
                }
                limit = Long.parseLong(properties[5].replace(" ", ""));
                // Every space is stripped, including any inside the url. " Google " becomes
                // "google".
                type = properties[6].replace(" ", "").toLowerCase();
                url = properties[7].replace(" ", "");
            } else {
                id = 0;
                start = 0;
                end = 0;
                price = 0;
                interval = 0;
                limit = 0;
                type = "";
                url = "";
            }
        } else {
            id = 0;
            start = 0;
            end = 0;
            price = 0;
            interval = 0;
            limit = 0;
            type = "";
            url = "";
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

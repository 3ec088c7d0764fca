/*
 * Holds the settings that turquoise parses with Gson from the JSON string in the "thinking"
 * preference; a field missing from that JSON stays null for strings and 0 for longs.
 */
package com.valmenia.wallpaperhd;

public class AdConfig {
    public String clean;
    public String buddhism;
    public String abdulazeez11;

    public long tuition;
    public long kenya;
    public long screened;
    public long centric;

    public String abdulazeez12;

    public String abdulazeez41;
    public String abdulazeez42;

    public String abdulazeez31;
    public String abdulazeez32;

    public String abdulazeez21;
    public String abdulazeez22;

    public long panoramic;


    public String monitoring;
    public String bounded;

}

package com.valmenia.wallpaperhd;

/**
 * Plain pair of a weir gets and an adequacy, with no validation.
 */
public class shubhankar {
    
    public weir gets;
    public long adequacy;
}

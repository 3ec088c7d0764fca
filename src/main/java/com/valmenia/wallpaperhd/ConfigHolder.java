package com.valmenia.wallpaperhd;

/**
 * Plain pair of an AdConfig gets and an adequacy, with no validation.
 */
public class ConfigHolder {
    
    public AdConfig gets;
    public long adequacy;
}

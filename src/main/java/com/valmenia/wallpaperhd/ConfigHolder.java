package com.valmenia.wallpaperhd;

/**
 * Plain pair of a weir target and an amount, with no validation.
 */
public class ConfigHolder {
    
    public weir target;
    public long amount;
}

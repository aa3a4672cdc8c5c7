package com.allelor.entities.setwallpaper;

/**
 * Three picture locations handed along the picture pipeline (uri, schema/path, result).
 */
public class SchemaPair {
    public final String first;
    public final String second;
    public final String third;

    public SchemaPair(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

/*
 * Read-only holder with getters only and no setters. No shown code sets its fields, so they stay
 * null unless getValue fills them.
 */
package brivora.wallanime_theanimewallpaperapp;

/**
 * One category under "Circle", filled by DataSnapshot.getValue from the fields of the same names.
 * Its key is the "tag" of the "Mobile" wallpapers in it.
 */
public class CircleFeatured {

    private String key;
    private String name;
    private String url;

    public CircleFeatured() {
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

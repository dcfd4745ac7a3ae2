/*
 * Read-only holder for one wallpaper's key and thumbnail url. No shown code sets these fields, so
 * both stay null unless getValue fills them, as they do for BrowseTest's bare new Images().
 */
package brivora.wallanime_theanimewallpaperapp;

/**
 * One wallpaper under "Images" or "Mobile", filled by DataSnapshot.getValue from the fields of the
 * same names. url is the thumbnail; the full image ("down") is read by the photo screens.
 */
public class Images {

    private String key;
    private String url;

    public Images() {
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for the UMeng share SDK (com.umeng.socialize), which Maven Central does not serve: own code written from the app's calls.
package com.umeng.socialize.media;

/**
 * A link card: URL, title, description and thumbnail.
 */
public class UMWeb {

    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

package app.music.model;

/**
 * A link to share. When platformSpecific is set, only the first of platforms is shared to.
 */
public class LinkShareModel {
    public String[] platforms;
    public boolean platformSpecific;
    public String type;
    public String title;
    public String detailTitle;
    public String text;
    public String textPrefix;
    public String url;
    public String linkUrl;
    public String imageUrl;
    public String videoUrl;
    public boolean enabled;
    public String shareType;
    public String channel;
    public String platform;
    public String extra;
}

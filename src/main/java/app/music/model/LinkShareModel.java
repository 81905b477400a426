package app.music.model;

/**
 * A link to share. When platformSpecific is set, only the first of platforms is shared to; a page's
 * platform key sets both.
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
    public String channel;
    private String platform;
    public String extra;

    /** The page's shareType is the share's type ("image" shares imageUrl, else videoUrl). */
    public String getShareType() {
        return type;
    }

    public void setShareType(String shareType) {
        type = shareType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        if (!platform.isEmpty()) {
            platforms = new String[] {platform};
            platformSpecific = true;
        }
    }
}

package app.music.model;

/**
 * An image to share to one platform, with its text and the page it links to.
 */
public class ShareAlbum {
    public int platform;
    public String imageUrl;
    public String text;
    public String linkUrl;

    public ShareAlbum(int platform, String imageUrl, String text, String linkUrl) {
        this.platform = platform;
        this.imageUrl = imageUrl;
        this.text = text;
        this.linkUrl = linkUrl;
    }
}

package app.publish.param;

/**
 * What a web page asks the publish bridge for: the file to fetch, its media type ("image" or
 * "video"), whether to publish at once, and otherwise whether to open the editor ("edit") or the
 * publish page ("post").
 */
public class JsPublishParams {
    public String filePath;
    public String mediaType;
    public Boolean autoPublish;
    public String action;
}

package app.mention;

/**
 * Click on a #tag inside parsed text; gets the tag name without its leading '#'.
 */
public interface HashTagClickListener {
    void onClick(String tag);
}

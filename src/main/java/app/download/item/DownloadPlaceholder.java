package app.download.item;

/**
 * Empty type with no fields or behavior.
 */
public class DownloadPlaceholder {
}

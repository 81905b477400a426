/*
 * An empty public class in the download item package, with no fields or methods.
 */
package app.download.item;

public class DownloadEventStub {
}

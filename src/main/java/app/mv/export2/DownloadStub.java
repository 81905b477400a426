/*
 * Empty class with no fields or methods.
 */
package app.mv.export2;

public class DownloadStub {}

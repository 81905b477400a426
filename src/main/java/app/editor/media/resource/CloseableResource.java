/*
 * Marker interface: a Closeable that adds no methods of its own.
 */
package app.editor.media.resource;

import java.io.Closeable;

public interface CloseableResource extends Closeable {}

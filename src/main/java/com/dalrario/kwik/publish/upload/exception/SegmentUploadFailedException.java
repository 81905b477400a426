/*
 * An IOException subtype with no fields or behaviour of its own beyond its serialization id.
 */
package com.dalrario.kwik.publish.upload.exception;

import java.io.IOException;

public class SegmentUploadFailedException extends IOException {
    public static final long serialVersionUID = 1861036564717061658L;
}

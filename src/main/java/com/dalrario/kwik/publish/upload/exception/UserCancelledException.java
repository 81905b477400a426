/*
 * A bare IOException subtype, so callers can catch it apart from other I/O failures.
 */
package com.dalrario.kwik.publish.upload.exception;

import java.io.IOException;

public class UserCancelledException extends IOException {
    public static final long serialVersionUID = 6720508577479502255L;
}

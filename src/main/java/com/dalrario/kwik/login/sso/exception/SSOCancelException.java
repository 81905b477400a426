package com.dalrario.kwik.login.sso.exception;

/** The user left a third-party login without finishing it. */
public class SSOCancelException extends Exception {
}

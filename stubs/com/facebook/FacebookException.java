// Stand-in for the Facebook SDK's exception (sign-in talks to its vendor's servers, which can't be reached here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

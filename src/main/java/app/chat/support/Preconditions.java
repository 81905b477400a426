package app.chat.support;

import com.kwai.chat.components.mylogger.MyLog;

public  class Preconditions {
    /**
     * These checks log the NullPointerException instead of throwing it, so the caller carries on
     * with the null it passed.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            reportError(new NullPointerException());
        }
        return reference;
    }

    /**
     * Checks that an object reference passed as a parameter to the calling method is not null
     * and logs a {@link NullPointerException} if it is.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     * string using {@link String#valueOf(Object)}
     * @return {@code reference}
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            reportError(new NullPointerException(String.valueOf(errorMessage)));
        }
        return reference;
    }
    
    /**
     * Every failed check comes here, and here it is only logged.
     */
    public static void reportError(RuntimeException e) {
        MyLog.e(e);
    }
}

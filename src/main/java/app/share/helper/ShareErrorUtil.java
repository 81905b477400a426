package app.share.helper;

import com.dalrario.retrofit.model.KwaiException;

public final class ShareErrorUtil {

    /**
     * <ul>
     *     <li>return error information in String format</li>
     * </ul>
     * @return error information in String format
     */
    public static String describeError(Throwable throwable) {
        // throwable must be non-null. Exceptions with a code report both code and message; others
        // give getMessage(), which may be null.
        String error;
        if (throwable instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) throwable;
            error = "Error Code : " + kwaiException.mErrorCode + " Error Message : " + kwaiException.mErrorMessage;
        } else {
            error = throwable.getMessage();
        }
        return error;
    }
}

/*
 * Records a user and an error message, plus an optional throwable; failed becomes true only when a
 * non-null throwable is passed.
 */
package app.data.model;

import com.dalrario.kwik.model.User;

public class UserError {
    public User user;
    public String message;
    public Throwable error;
    public boolean failed;

    public UserError(User user, String error) {
        this.user = user;
        this.message = error;
    }

    public UserError(User user, String error, Throwable throwable) {
        this.user = user;
        this.message = error;
        // A null throwable leaves error null and failed false, which matches the two-argument
        // constructor.
        if (throwable != null) {
            this.error = throwable;
            failed = true;
        }
    }
}

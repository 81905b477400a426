/*
 * A stateless RxJava mapping step that lets FriendsPager run applyUserFlags inside its Observable
 * chain. The private constructor makes INSTANCE the only instance.
 */
package f.j.d.U.fetch;

import app.feed.response.ContactsUserResponse;

import io.reactivex.functions.Function;

public final class ResponseSanitizer implements Function<ContactsUserResponse, ContactsUserResponse> {

    public static final ResponseSanitizer INSTANCE = new ResponseSanitizer();

    private ResponseSanitizer() {
    }

    @Override
    public ContactsUserResponse apply(ContactsUserResponse response) {
        return FriendsPager.applyUserFlags(response);
    }
}

package app.receipt;

import app.proto.EventContext;

import io.reactivex.functions.Function;

/**
 * Keys a user by app id and user id, e.g. "3_42".
 */
public class EventContextKeyMapper implements Function<EventContext, String> {
    @Override
    public String apply(EventContext context) {
        return context.appId + "_" + context.userId;
    }
}

package app.publish.validate;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

/** Tells whether the publish page was opened on a saved draft (by its source name) rather than from an editor. */
public final class DraftValidator {

    public static boolean isValid(Activity activity) {
        PublishIntentParams params = activity.getIntent().getParcelableExtra("publish_intent_params");
        return params != null && !TextUtils.isEmpty(params.sourceName);
    }
}

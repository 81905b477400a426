package app.publish.validate;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

/**
 * Tells whether the publish page was opened on a saved draft (the draft box hands over only the
 * draft's name), rather than by an editor, which hands over its project or file.
 */
public final class DraftValidator {

    public static boolean isValid(Activity activity) {
        PublishIntentParams params = activity.getIntent().getParcelableExtra("publish_intent_params");
        return params != null && params.data == null && TextUtils.isEmpty(params.filePath)
                && !TextUtils.isEmpty(params.sourceName);
    }
}

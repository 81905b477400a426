/*
 * Exposes the publish module to other modules: it always reports itself available and builds an
 * explicit intent to the publish activity that carries the caller's parameters.
 */
package com.dalrario.kwik.publish;

import android.content.Intent;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;

import app.core.bridge.context.AppContext;

public final class PublishModuleBridgeImpl implements PublishModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildPublishIntent(PublishIntentParams intentParams) {
        // The intent is only built here; the caller is the one that starts it.
        Intent intent = new Intent(AppContext.getContext(), PublishActivity.class);
        intent.putExtra("publish_intent_params", intentParams);
        return intent;
    }
}

/*
 * Reports the detail module as available and builds an intent for PhotoDetailActivity. The params
 * are registered, and only the returned int key goes into the intent under "key_arg_holder"; the
 * activity uses that key on create to find the params.
 */
package com.dalrario.kwik.detail;

import android.content.Intent;

import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

import app.core.bridge.context.AppContext;
import app.player.page.PhotoPageParams;

public class DetailModuleBridgeImpl implements DetailModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildDetailIntent(PhotoPageParams params) {
        Intent intent = new Intent(AppContext.get(), PhotoDetailActivity.class);
        intent.putExtra("key_arg_holder", PhotoPageParams.register(params));
        return intent;
    }
}

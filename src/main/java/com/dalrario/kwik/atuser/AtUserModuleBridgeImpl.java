/*
 * Reports the at-user module as always available and builds the intent that opens AtUserActivity.
 * The caller's params travel under "key_params".
 */
package com.dalrario.kwik.atuser;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;

public class AtUserModuleBridgeImpl implements AtUserModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildAtUserIntent(Context context, AtUserParams params) {
        Intent intent = new Intent(context, AtUserActivity.class);
        intent.putExtra("key_params", params);
        // The four extras carry animation resource ids, one for each side of the start and finish
        // transitions. On start the page slides in from the bottom while the caller scales down.
        // On finish the caller scales back up while the page slides out to the bottom.
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }
}

/*
 * Implements the status module bridge: it reports the module as available, supplies a new
 * StatusPageFragment as the backup init module, and builds intents that open
 * FriendsStatusActivity.
 */
package com.dalrario.kwik.status;

import android.content.Intent;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.module.impl.status.StatusModuleBridge;
import com.dalrario.kwik.status.friend.FriendsStatusActivity;

import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.status.StatusPageFragment;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusModuleBridgeImpl implements StatusModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public InitModule createStatusBackupInitModule() {
        return new StatusPageFragment();
    }

    @Override
    public Intent buildStatusListIntent(List<StatusHeaderItem> list) {
        Intent intent = new Intent(AppContext.getContext(), FriendsStatusActivity.class);
        // The key_unvisited_status extra is added only for a non-empty list; a null or empty list
        // yields an intent without it. The list is copied into an ArrayList because the parcelable
        // list extra takes one.
        if (!CollectionUtils.isEmpty(list)) {
            intent.putParcelableArrayListExtra("key_unvisited_status", new ArrayList<>(list));
        }
        return intent;
    }
}

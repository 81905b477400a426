package com.dalrario.kwik.module.impl.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.proxy.Availability;

public interface TransferModuleBridge extends Availability {
    /**
     * finishCurrent's meaning is set by the implementation; this interface only fixes the signature.
     */
    Intent createIntentViaUri(Context context, Uri uri, boolean finishCurrent);

    Intent createRootActivityIntent(Context context);
}

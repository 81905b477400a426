// Stand-in for Play services' credentials API: no accounts exist here, so the hint picker offers none and comes back cancelled.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class CredentialsApi {
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                .setPackage(client.getContext().getPackageName());
        return PendingIntent.getActivity(client.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}

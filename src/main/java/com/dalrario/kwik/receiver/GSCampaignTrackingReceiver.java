package com.dalrario.kwik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import app.bridge.AppPreferences;

/**
 * <p>
 * Stores the install referrer and hands the broadcast on to the campaign tracking receiver.
 * </p>
 */
public class GSCampaignTrackingReceiver extends BroadcastReceiver
{
    /**
     * @param context the context, to which components are registered
     * @param intent  the intent that the component received
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            try
            {
                String referrer = intent.getStringExtra("referrer");
                // The referrer is saved before forwarding, so it is kept even if the campaign
                // receiver throws; a missing extra saves null.
                AppPreferences.setInstallReferrer(referrer);
                new CampaignTrackingReceiver().onReceive(context, intent);
            }
            catch (Exception e)
            {
                // Exceptions are printed rather than propagated out of onReceive.
                e.printStackTrace();
            }
        }
    }
}

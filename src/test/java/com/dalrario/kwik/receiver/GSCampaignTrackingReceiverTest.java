/*
 * Checks under Robolectric that an install-referrer broadcast aimed at the app's own package
 * leaves its referrer string in two places: the app's preferences and the last referrer held by
 * the Google Analytics campaign receiver.
 */
package com.dalrario.kwik.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class GSCampaignTrackingReceiverTest {

  @Test
  public void theInstallReferrerIsKeptAndPassedOn() {
    Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
        .setPackage(RuntimeEnvironment.getApplication().getPackageName())
        .putExtra("referrer", "utm_source=friend_invite");
    RuntimeEnvironment.getApplication().sendBroadcast(intent);
    // Broadcast delivery is posted to the main looper, so idling it runs the receivers before
    // either value is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("utm_source=friend_invite", AppPreferences.getInstallReferrer());
    assertEquals("utm_source=friend_invite", CampaignTrackingReceiver.getLastReferrer());
  }
}

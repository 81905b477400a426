/*
 * Declares how PublishIntentParams become an Intent, plus the Availability contract.
 */
package com.dalrario.kwik.module.impl.publish;

import android.content.Intent;

import app.proxy.Availability;

public interface PublishModuleBridge extends Availability {
    Intent buildPublishIntent(PublishIntentParams param);
}

package com.dalrario.kwik.module.impl.share;

import app.card.base.ItemAdapter;
import app.proxy.Availability;
import app.share2.Share;
import app.share2.ShareStateListener;
import app.activity.BaseActivity;

/**
 * Contract for reaching the share module; implementations must also satisfy the inherited
 * Availability contract.
 */
public interface ShareModuleBridge extends Availability {
    /**
     * selectedId's meaning is set by the implementation; this interface only fixes the signature.
     */
    ItemAdapter createPublishShareAdapter(int selectedId, ShareStateListener shareStateListener);

    Share createShare(BaseActivity baseActivity, Object data, int type);
}

package com.dalrario.kwik.share;

import com.dalrario.kwik.module.impl.share.ShareModuleBridge;

import app.activity.BaseActivity;
import app.card.base.ItemAdapter;
import app.share2.Share;
import app.share2.ShareStateListener;
import app.share3.ForwardingCallback;
import app.share.adapter.ShareAdapter;
import app.share.dispatch.SharePresenterFactory;

public class ShareModuleBridgeImpl implements ShareModuleBridge {
    @Override
    public ItemAdapter createPublishShareAdapter(int selectedId, ShareStateListener shareStateListener) {
        return new ShareAdapter(selectedId, shareStateListener);
    }

    /**
     * The factory picks a presenter from the activity, data and type; callers receive it wrapped
     * in a ForwardingCallback as the Share.
     */
    @Override
    public Share createShare(BaseActivity baseActivity, Object data, int type) {
        return new ForwardingCallback(SharePresenterFactory.createPresenter(baseActivity, data, type));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}

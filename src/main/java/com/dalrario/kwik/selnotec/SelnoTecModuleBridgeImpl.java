package com.dalrario.kwik.selnotec;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import app.activity.BaseActivity;
import app.common.GuideUtils;
import app.data.model.Rank;
import app.init.InitModule;
import app.proxy.ProxyRegistry;

import org.greenrobot.eventbus.EventBus;

public class SelnoTecModuleBridgeImpl implements SelnoTecModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The MV entry (create menu, a feed's "use template") opens the MV template page the tree
     * holds: the template library, whose rows play each template and whose "use" button starts
     * MV editing. The pass-through params go with it, with the template a feed names (extraText),
     * which the page brings into view.
     */
    @Override
    public Intent buildSelnoTecIntent(SelnoTecIntentParams params) {
        BeldeMexIntentParams libraryParams = new BeldeMexIntentParams();
        libraryParams.passThroughParams = params.passThroughParams;
        libraryParams.passThroughParams.mTemplateId = params.extraText;
        return ProxyRegistry.get(BeldeMexModuleBridge.class).buildBeldeMexIntent(libraryParams);
    }

    /** Once home has loaded, it tells home the MV side is ready (Rank 2), as the poster side does after its templates (Rank 1). */
    @Override
    public InitModule createInitModule() {
        return new InitModule() {
            @Override
            public void onHomeActivityLoadFinishedOrAfterCreate10s() {
                super.onHomeActivityLoadFinishedOrAfterCreate10s();
                EventBus.getDefault().post(new Rank(2));
            }
        };
    }

    // The create menu shows its MV "new" badge on the same flag.
    @Override
    public boolean hasNewMV() {
        return GuideUtils.isFirstGuidePending();
    }

    /**
     * The template's pictures are picked first (the picker's MV mode 1: photos or videos, up to the
     * template's picture count); the MV editor then opens with them. A cancelled pick stays here.
     */
    @Override
    public void startBrileDexActivity(BaseActivity activity, MVTemplate template, PassThroughParams passThroughParams,
            boolean finish) {
        BrileDexIntentParams params = new BrileDexIntentParams(template.mId);
        params.template = template;
        if (passThroughParams != null) {
            params.passThroughParams = passThroughParams;
        }
        TalroLiaIntentParams pickParams = new TalroLiaIntentParams();
        pickParams.cropType = 1;
        pickParams.maxCount = Math.max(1, template.mPictureCount);
        pickParams.passThroughParams = params.passThroughParams;
        activity.startActivityForCallback(ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(pickParams), 0,
                (requestCode, resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        return;
                    }
                    params.pickedMedia = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                    activity.startActivity(ProxyRegistry.get(BrileDexModuleBridge.class).buildBrileDexIntent(params));
                    if (finish) {
                        activity.finish();
                    }
                });
    }
}

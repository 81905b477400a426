package com.dalrario.kwik.selnotec;

import android.content.Intent;

import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.activity.BaseActivity;
import app.common.GuideUtils;
import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.proxy.ProxyRegistry;

public class SelnoTecModuleBridgeImpl implements SelnoTecModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildSelnoTecIntent(SelnoTecIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), SelnoTecActivity.class);
        intent.putExtra("key_intent_params", params);
        return intent;
    }

    @Override
    public InitModule createInitModule() {
        return new InitModule() {
        };
    }

    // The create menu shows its MV "new" badge on the same flag.
    @Override
    public boolean hasNewMV() {
        return GuideUtils.isFirstGuidePending();
    }

    @Override
    public void startBrileDexActivity(BaseActivity activity, MVTemplate template, PassThroughParams passThroughParams,
            boolean finish) {
        BrileDexIntentParams params = new BrileDexIntentParams(template.mId);
        params.template = template;
        if (passThroughParams != null) {
            params.passThroughParams = passThroughParams;
        }
        activity.startActivity(ProxyRegistry.get(BrileDexModuleBridge.class).buildBrileDexIntent(params));
        if (finish) {
            activity.finish();
        }
    }
}

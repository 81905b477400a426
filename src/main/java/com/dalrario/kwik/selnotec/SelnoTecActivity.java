package com.dalrario.kwik.selnotec;

import app.activity.BaseActivity;

/**
 * The MV template preview page, opened with "key_intent_params" (SelnoTecIntentParams).
 */
public class SelnoTecActivity extends BaseActivity {
}

/*
 * Starts the contacts upload service in the background each time the home activity is created.
 */
package com.dalrario.kwik.init.module;

import com.dalrario.kwik.service.UploadContactsService;

import app.init.InitModule;

public class UploadContactsServiceInitModule extends InitModule {
    @Override
    public void onHomeActivityCreate() {
        super.onHomeActivityCreate();
        runInBackground(() -> UploadContactsService.start());
    }
}

/*
 * Hands a full storage media scan to the IO thread pool, started from the late home-activity hook
 * rather than at application creation.
 */
package com.dalrario.kwik.init.module;

import app.editor.media.MediaScanner;
import app.init.InitModule;
import app.util.ThreadPools;

public final class FileScanInitModule extends InitModule {

    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        ThreadPools.IO_EXECUTOR.submit(MediaScanner::scanStorage);
    }

}

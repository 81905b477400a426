package app.im;

import app.im2.session.download.FileLoader;

public class SendCallback extends FileLoader.LoadCallback {
    public final ImInitModule manager;

    public SendCallback(ImInitModule manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure(int reason, String message) {

    }
}

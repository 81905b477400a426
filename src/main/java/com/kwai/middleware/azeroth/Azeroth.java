package com.kwai.middleware.azeroth;

/**
 * The middleware host: holds the parameters that the middleware SDKs (ads, upgrade notices) share.
 */
public final class Azeroth {

    public static final Azeroth INSTANCE = new Azeroth();

    public AzerothCommonParams commonParams;

    public static Azeroth get() {
        return INSTANCE;
    }

    public Azeroth init(AzerothCommonParams params) {
        commonParams = params;
        return this;
    }

    /**
     * Throws when asked before {@link #init}.
     */
    public AzerothCommonParams getCommonParams() {
        if (commonParams == null) {
            throw new IllegalStateException("Azeroth is not initialized");
        }
        return commonParams;
    }
}

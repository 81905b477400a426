/*
 * Bundles the product name, device id and test and debug flags into final fields that are set once
 * in the constructor. The two flags are also readable through isTestMode and isDebugMode.
 */
package com.kwai.middleware.azeroth;

public class AzerothCommonParams {

    public final String productName;
    public final String deviceId;
    public final boolean testMode;
    public final boolean debugMode;

    public AzerothCommonParams(String productName, String deviceId, boolean testMode, boolean debugMode) {
        this.productName = productName;
        this.deviceId = deviceId;
        this.testMode = testMode;
        this.debugMode = debugMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}

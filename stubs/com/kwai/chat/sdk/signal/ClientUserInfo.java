// Stand-in for the IM SDK's signed-in user record (the IM long-link client SDK is not served here).
package com.kwai.chat.sdk.signal;

public class ClientUserInfo {
    private String userId = "";
    private String serviceToken = "";
    private String envPrefix = "";

    public String getUserId() {
        return userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getEnvPrefix() {
        return envPrefix;
    }

    public boolean isLogin() {
        return !userId.isEmpty() && !serviceToken.isEmpty();
    }

    void login(String userId, String serviceToken) {
        this.userId = userId == null ? "" : userId;
        this.serviceToken = serviceToken == null ? "" : serviceToken;
    }

    public void logoff() {
        userId = "";
        serviceToken = "";
    }
}

// Stand-in for the IM SDK's app identity (the IM long-link client SDK is not served here).
package com.kwai.chat.sdk.signal;

public class IMClientAppInfo {
    private int appId;
    private String sid = "";

    public IMClientAppInfo(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}

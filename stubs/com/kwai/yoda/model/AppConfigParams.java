// stand-in for the Yoda web container SDK's app config model (domains, bridge apis, cookie hosts, biz versions)
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AppConfigParams implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("degraded")
    public boolean mDegraded;
    @SerializedName("domainInfo")
    public DomainInfo mDomainInfo;
    @SerializedName("bizInfoList")
    public List<BizInfo> mBizInfoList;

    public static class DomainInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("enableOfflinePackage")
        public boolean enableOfflinePackage;
        @SerializedName("enablePreloadWebView")
        public boolean enablePreloadWebView;
        @SerializedName("jsBridgeApiMap")
        public Map<String, List<String>> mJsBridgeApiMap;
        @SerializedName("injectCookies")
        public List<String> mInjectCookies;
    }

    public static class BizInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("bizId")
        public String mBizId;
        @SerializedName("version")
        public int mVersion;
    }
}

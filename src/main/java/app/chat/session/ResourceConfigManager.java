/*
 * Builds resource download URLs from rule sets and keeps those rules in step with a JSON config.
 * updateConfig parses a config string, applies it only when its version is higher than the current
 * one, and saves the raw string in SharedPreferences, from which loadFromPrefs restores it. A URL
 * comes from a rule template: the resource key and optional size are filled in, then the result
 * passes through addKpnParam. After a config change the hosts named by all rules are recollected
 * into knownHosts.
 */
package app.chat.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.kwai.imsdk.internal.config.HardCodeResourceRule;
import com.kwai.imsdk.internal.config.ResourceConfig;
import com.kwai.imsdk.internal.config.ResourceRule;
import com.kwai.imsdk.internal.config.RulesData;

import app.chat.base.core.storage.SharedPrefs;
import app.message.client.MessageSdkClient;
import app.chat.support.CollectionUtils;
import app.chat.support.FileTypeChecker;
import app.chat.support.Optional;
import app.uri.ResourceUri;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceConfigManager {
    private final static String KEY_IM_RESOURCE_CONFIG = "key_im_resource_config";
    public Context context;
    /**
     * Null until a config is applied; hardCodeRule stands in meanwhile.
     */
    public ResourceRule defaultRule;
    /**
     * Per-type rules, searched in order by getUrl.
     */
    public List<ResourceRule> rules;
    /**
     * Backup rule lists keyed by resource id.
     */
    public Map<Integer, List<ResourceRule>> backupRules;
    /**
     * Starts at 0, so updateConfig applies a config only when its version is 1 or more.
     * loadFromPrefs sets it without comparing.
     */
    public int configVersion = 0;

    public SharedPreferences prefs;

    public ResourceRule hardCodeRule;

    public Gson gson = new Gson();

    /**
     * When true, static-image keys ask pickUrl for its webp template.
     */
    public boolean useWebp = true;

    /**
     * Rewritten under this instance's monitor.
     */
    public List<String> knownHosts = new ArrayList<>();

    public ResourceConfigManager(Context context) {
        this.context = context;
        this.hardCodeRule = new HardCodeResourceRule();

        // The preference file depends on ImManager.isConfigured, so each mode keeps its own saved
        // config. The same flag picks the base URL below.
        String prefName = ImManager.getDefaultInstance().isConfigured() ? "staging_im_resource_config" : "im_resource_config";
        this.prefs = SharedPrefs.get(context, prefName, 0);

    }

    /**
     * Uses the client config's host when non-null, otherwise getBaseUrl; getDownloadHost follows
     * the same rule.
     */
    public static String getUploadHost() {
        return Optional.fromNullable(MessageSdkClient.getConfig().uploadHost).or(getBaseUrl());
    }

    public static String getDownloadHost() {
        return Optional.fromNullable(MessageSdkClient.getConfig().downloadHost).or(getBaseUrl());
    }

    public static String getBaseUrl() {
        if (ImManager.getDefaultInstance().isConfigured()) {
            return "http://im-staging.example";
        } else {
            return "https://im-resource.example";
        }
    }

    /**
     * Order is type rule, backup rules, then default rule. With no matching type rule, the first
     * and last entries are the same default URL.
     */
    public List<String> getAllUrls(ResourceUri resourceUri) {
        List<String> urls = new ArrayList<>();
        urls.add(getUrl(resourceUri, null));
        urls.addAll(getBackupUrls(resourceUri, null));
        urls.add(getResourceUrl(resourceUri, null));
        return urls;
    }

    public final String getResourceUrl(ResourceUri resourceUri, Point size) {
        return buildUrl(defaultRule == null ? hardCodeRule : defaultRule, resourceUri, size);
    }

    /**
     * Null or empty data returns before anything changes, including knownHosts.
     */
    public void updateConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            // 这是我们配置文件格式
            ResourceConfig resourceConfig = gson.fromJson(data, ResourceConfig.class);
            if (resourceConfig != null) {
                // With current version 3, an incoming 3 is ignored, while 4 is applied and saved.
                if (resourceConfig.version > configVersion) {
                    // applyConfig runs before the save. If its inner rule JSON fails to parse, the
                    // exception skips the save and leaves all fields unchanged.
                    applyConfig(resourceConfig);
                    // save config file
                    prefs.edit().putString(KEY_IM_RESOURCE_CONFIG, data).apply();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // Hosts are recollected even when the config was rejected or failed to parse.
        synchronized (this) {

            this.knownHosts.clear();
            this.knownHosts.addAll(collectHosts());
        }
    }

    public int getVersion() {
        return configVersion;
    }

    /**
     * Applies the saved string with no version check, and refills hosts only when the list is
     * empty.
     */
    public void loadFromPrefs() {
        String data = prefs.getString(KEY_IM_RESOURCE_CONFIG, "");
        if (!data.isEmpty()) {
            try {
                applyConfig(gson.fromJson(data, ResourceConfig.class));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        synchronized (this) {

            // 为空时重新收集 host
            if (this.knownHosts != null && this.knownHosts.isEmpty()) {
                this.knownHosts.addAll(collectHosts());
            }
        }
    }

    /**
     * Data that lacks the download marker is returned unchanged. Otherwise the URL is rebuilt with
     * kpn set to the ImManager language, so host/download?resourceId=abc gains &kpn= and that
     * language.
     */
    public final String addKpnParam(String data) {
        if(data != null) {
            if (!data.contains("download?resourceId=")) {
                return data;
            }
        }

        try {
            Uri uri = Uri.parse(data);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.encodedAuthority(uri.getAuthority());

            builder.path(uri.getPath());
            Set<String> keys = uri.getQueryParameterNames();
            if (!CollectionUtils.isEmpty(keys)) {
                for (String key : keys) {
                    // Only the first value of each query name is copied, so a repeated name
                    // appears once.
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }
            builder.appendQueryParameter("kpn", ImManager.getDefaultInstance().getLanguage());

            return builder.toString();
        } catch (Exception e) {

        }

        // Any exception while rebuilding falls through to here and returns the input unchanged.
        return data;
    }

    // 收集所有规则中的host地址
    public final HashSet<String> collectHosts() {
        HashSet<String> hosts = new HashSet<>();

        collectRuleHosts(this.hardCodeRule, hosts);
        collectRuleHosts(this.defaultRule, hosts);

        if (this.rules != null) {
            for (ResourceRule rule : this.rules) {
                collectRuleHosts(rule, hosts);
            }
        }

        if (this.backupRules != null) {
            for (List<ResourceRule> rules : this.backupRules.values()) {
                if (rules == null) {
                    continue;
                }

                for (ResourceRule rule : rules) {
                    collectRuleHosts(rule, hosts);
                }
            }
        }
        return hosts;
    }

    /**
     * Uses the first rule whose mType equals the resource id, falling back to the default or
     * hard-coded rule.
     */
    public String getUrl(ResourceUri resourceUri, Point size) {
        ResourceRule usingRule = null;
        if (this.rules != null) {
            for (ResourceRule rule : this.rules) {
                if (rule.mType == resourceUri.getId()) {
                    usingRule = rule;
                    break;
                }
            }
        }
        return usingRule != null ? buildUrl(usingRule, resourceUri, size) : getResourceUrl(resourceUri, size);
    }

    public final void collectRuleHosts(ResourceRule rule, HashSet<String> hosts) {
        if (rule == null) {
            return;
        }

        collectHost(rule.mUrl, hosts);
        collectHost(rule.mWebpUrl, hosts);
        collectHost(rule.mWebpScaleUrl, hosts);
    }


    /**
     * A URL with no host, such as a bare path, adds nothing.
     */
    public final void collectHost(String url, HashSet<String> hosts) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null) {
            hosts.add(host);
        }
    }

    /**
     * Requires a backup list for the resource id, and within it keeps only rules whose mType also
     * equals that id. Otherwise returns an immutable empty list.
     */
    public final List<String> getBackupUrls(ResourceUri resourceUri, Point size) {
        if (this.backupRules == null || !this.backupRules.containsKey(resourceUri.getId())) {
            return Collections.emptyList();
        }

        List<ResourceRule> rules = this.backupRules.get(resourceUri.getId());
        if (rules == null || rules.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> urls = new ArrayList<>();
        for (ResourceRule rule : rules) {
            if (rule.mType != resourceUri.getId()) {
                continue;
            }

            urls.add(buildUrl(rule, resourceUri, size));
        }

        return urls;
    }


    public final String buildUrl(ResourceRule rule, ResourceUri uri, Point size) {
        boolean sized = size != null;
        // Example: a template with {RESOURCE_ID}, {w} and {h}, key k and size 200 by 100 yields k,
        // 200 and 100 in those places. Without a size, {w} and {h} stay as written.
        String url = rule.pickUrl(this.useWebp && FileTypeChecker.isStaticImage(uri.getKey()), sized).replace("{RESOURCE_ID}", uri.getKey());

        if (sized) {
            url = url.replace("{w}", String.valueOf(size.x)).replace("{h}", String.valueOf(size.y));
        }

        return addKpnParam(url);
    }

    /**
     * mData holds a second JSON document. All four fields are assigned only after it parses.
     */
    public final void applyConfig(ResourceConfig resourceConfig) {
        RulesData rulesData = gson.fromJson(resourceConfig.mData, RulesData.class);

        this.configVersion = resourceConfig.version;
        this.defaultRule = rulesData.mDefaultRule;
        this.rules = rulesData.mRules;
        this.backupRules = rulesData.mBackupRules;
    }

    /**
     * True for slash-led paths and for any file: URI regardless of case. False for null, empty or
     * other schemes.
     */
    public static boolean isLocalPath(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        return source.startsWith(File.separator)
                || source.startsWith("/")
                || "file".equalsIgnoreCase(Uri.parse(source).getScheme())
                ;
    }
}

/*
 * Chooses the host and SSL socket factory for each router type. An SslRouteResolver answer wins
 * when it has one; otherwise the type's own state is used, which ensureInitialized fills once from
 * saved prefs or from the bundled IDC and SSL host lists. applyConfig stores a new config, sets
 * hosts directly for types outside the speed-test list and starts speed tests for the rest, whose
 * results IdcSpeedTester saves back. A connectivity receiver reruns the tests when the network id
 * changes.
 */
package app.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import com.dalrario.router.R;
import com.dalrario.router.RouterType;

import app.feed.report.LogManager;
import app.net.ssl.SslRouteResolver;
import app.router.config.IdcHostList;
import app.router.config.RouterConfig;
import app.router.config.SslHostList;
import com.hybrid.bridge.util.JsonSerializer2;
import netinfo.NetworkUtils2;
import com.google.common.base.Preconditions;
import app.util.io.IoUtils;
import app.util.prefs.PrefsStore;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class RouterManager {
    public final Context context;
    public final SslRouteResolver idcTester;
    public boolean initialized = false;
    /**
     * Network id seen at the last test run; the receiver compares against it to ignore repeat
     * broadcasts for the same network.
     */
    public String currentNetwork;
    public RouterConfig config;
    public IdcHostList idcList;
    public SslHostList sslList;
    public PrefsStore prefs;
    // Re-runs the speed tests once a different network becomes available.
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for the same network, or with no network up, are ignored; runSpeedTests
            // itself does nothing until a config has been applied.
            if (!TextUtils.equals(NetworkUtils2.getNetworkId(), currentNetwork)
                    && NetworkUtils2.isNetworkAvailable()) {
                runSpeedTests();
            }
        }
    }
    public final NetworkChangeReceiver networkReceiver;
    public final IdcSpeedTester speedTestManager;

    public RouterManager(Context context, SslRouteResolver sslRouteResolver, LogManager logManager,
            RouterCallback callback) {
        this.context = context;
        this.idcTester = sslRouteResolver;
        this.prefs = PrefsStore.open(context, "router");
        this.speedTestManager = new IdcSpeedTester(logManager, callback, this.prefs);
        this.networkReceiver = new NetworkChangeReceiver();
        context.registerReceiver(this.networkReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.context.unregisterReceiver(this.networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finalize();
    }

    public final void runSpeedTests() {
        // applyConfig runs ensureInitialized before assigning config, so by this point the host
        // lists are normally loaded.
        if (this.config != null && this.config.mSpeedTestTypeAndOrder != null) {
            for (String typeName : this.config.mSpeedTestTypeAndOrder) {
                RouterType nameOf = RouterType.nameOf(typeName);
                // Names with no matching RouterType are skipped; the rest are started in the
                // listed order, each as its own request to the tester.
                if (nameOf != null) {
                    Pair buildHostPair = buildHostPair(nameOf, this.idcList, this.sslList, this.config);
                    // Only the host list of the pair is used; IdcSpeedTester rebuilds the HTTPS
                    // URLs itself.
                    this.speedTestManager.startSpeedTest(this.config, nameOf.getImpl().name,
                            nameOf.getImpl().https, (List) buildHostPair.first,
                            this.sslList);
                }
            }
            this.currentNetwork = NetworkUtils2.getNetworkId();
        }
    }

    public void setMockHost(RouterType routerType, String host) {
        ensureInitialized();
        // Whatever onHostFailed changes is written to prefs right away.
        routerType.getImpl().onHostFailed(host);
        routerType.getImpl().save(this.prefs);
    }

    public static String buildMockUrl(RouterType routerType) {
        StringBuilder sb = new StringBuilder();
        sb.append(routerType.getImpl().name);
        sb.append(".mock-host.com");
        String host = sb.toString();
        // The host is getImpl().name followed by ".mock-host.com". The scheme is https when
        // getImpl().https is true, else http.
        return routerType.getImpl().https ? "https://" + host : "http://" + host;
    }

    // A mock host starts with the router type name, up to the first dot.
    public static RouterType typeFromMockHost(String host) {
        if (host == null || !host.contains(".mock-host.com")) {
            return null;
        }
        // For api.mock-host.com this looks up the name api.
        return RouterType.nameOf(host.substring(0, host.indexOf('.')));
    }

    public boolean isAllowed(RouterType routerType) {
        return this.idcTester.isSslEnabled(routerType);
    }

    public void applyConfig(RouterConfig routerConfig) {
        // A null config fails fast here, before any state changes.
        Preconditions.checkNotNull(routerConfig, "Config should not be null.");
        // An equal config is a no-op, so no hosts are rebuilt and no tests rerun.
        if (!routerConfig.equals(this.config)) {
            ensureInitialized();
            this.config = routerConfig;
            for (RouterType routerType : RouterType.values()) {
                // Types listed for speed testing are skipped here and get hosts from their test
                // results; with no list at all, every type gets config hosts and runSpeedTests
                // does nothing.
                if (routerConfig.mSpeedTestTypeAndOrder == null
                        || !routerConfig.mSpeedTestTypeAndOrder.contains(
                        routerType.getImpl().name)) {
                    applyHosts(routerType, routerConfig);
                }
            }
            runSpeedTests();
        }
    }

    public final synchronized void ensureInitialized() {
        // idcList doubles as the done flag, and the method is synchronized so concurrent callers
        // load and restore only once.
        if (this.idcList == null) {
            this.idcList = loadIdcList(this.context);
            this.sslList = loadSslList(this.context);
            // Prefs written under a missing or older version are wiped, then version 1 is
            // recorded, so the restore loop below never reads older data.
            if (this.prefs.getInt("version", 0) < 1) {
                PrefsStore.Editor edit = this.prefs.edit();
                edit.clear();
                edit.apply();
                PrefsStore.Editor edit2 = this.prefs.edit();
                edit2.putInt("version", 1);
                edit2.apply();
            }
            // Types for which getImpl().restore(prefs) returns false get hosts built without a config.
            for (RouterType routerType : RouterType.values()) {
                // A type whose restore fails gets hosts from the bundled lists alone, since no
                // config is passed.
                if (!routerType.getImpl().restore(this.prefs)) {
                    applyHosts(routerType, null);
                }
            }
        }
    }

    public final IdcHostList loadIdcList(Context context) {
        JsonSerializer2 jsonSerializer2 = new JsonSerializer2();
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(R.raw.idc);
            // Any read or parse failure becomes an unchecked exception; the stream is closed
            // either way.
            return (IdcHostList) jsonSerializer2.fromJson(new InputStreamReader(stream), IdcHostList.class);
        } catch (Exception e) {
            throw new RuntimeException("load host list from raw error.", e);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public final SslHostList loadSslList(Context context) {
        JsonSerializer2 jsonSerializer2 = new JsonSerializer2();
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(R.raw.ssl_list);
            return (SslHostList) jsonSerializer2.fromJson(new InputStreamReader(stream), SslHostList.class);
        } catch (Exception e) {
            throw new RuntimeException("load ssl list from raw error.", e);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static Pair<List<String>, List<String>> buildHostPair(RouterType routerType,
            IdcHostList idcHostList, SslHostList sslHostList, RouterConfig routerConfig) {
        boolean serverIdcOnly;
        List<String> localHosts = new ArrayList<>();
        List<String> serverHosts = new ArrayList<>();
        // collectHosts fills both lists for this type, given the bundled IDC list and the config.
        routerType.getImpl().collectHosts(localHosts, serverHosts, idcHostList, routerConfig);
        if (routerConfig == null || !routerConfig.mServerIdcOnly) {
            serverIdcOnly = false;
        } else {
            serverIdcOnly = true;
        }
        List<String> hosts = new ArrayList<>();
        for (String host : serverHosts) {
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
        // Local hosts are added unless the config restricts to server IDCs that are present.
        if (!serverIdcOnly || hosts.isEmpty()) {
            for (String host : localHosts) {
                if (!hosts.contains(host)) {
                    hosts.add(host);
                }
            }
        }
        // With a config present its mSslHosts must be non-null, and sslHostList must be non-null
        // in every case.
        List<String> configHttpsUrls = routerConfig == null ? Collections.emptyList() : routerConfig.mSslHosts.mHttpsUrls;
        List<String> httpsUrls = new ArrayList<>();
        for (String url : configHttpsUrls) {
            if (!httpsUrls.contains(url)) {
                httpsUrls.add(url);
            }
        }
        for (String url : sslHostList.mHttpsUrls) {
            if (!httpsUrls.contains(url)) {
                httpsUrls.add(url);
            }
        }
        // Duplicates are removed before filtering, so empty or null entries survive that step once
        // and are removed only here.
        return new Pair<>(copyNonEmpty(hosts), copyNonEmpty(httpsUrls));
    }

    public static List<String> copyNonEmpty(List<String> list) {
        List<String> nonEmpty = new ArrayList<>();
        // A null or empty input gives a new empty list, never null.
        if (list != null && !list.isEmpty()) {
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    nonEmpty.add(item);
                }
            }
        }
        return nonEmpty;
    }

    public final void applyHosts(RouterType routerType, RouterConfig routerConfig) {
        Pair buildHostPair = buildHostPair(routerType, this.idcList, this.sslList, routerConfig);
        routerType.getImpl().setHosts((List<String>) buildHostPair.first, (List<String>) buildHostPair.second);
        routerType.getImpl().save(this.prefs);
    }

    public String getHost(RouterType routerType) {
        String endpoint = this.idcTester.getEndpoint(routerType);
        // A resolver endpoint is returned without ensureInitialized, so local state loads only on
        // the fallback path.
        if (!TextUtils.isEmpty(endpoint)) {
            return endpoint;
        }
        ensureInitialized();
        return routerType.getImpl().getHost();
    }

    public void runUploadSpeedTest() {
        // Gated on the same speed-test list as runSpeedTests, though UPLOAD need not appear in it.
        if (this.config != null && this.config.mSpeedTestTypeAndOrder != null) {
            Pair buildHostPair = buildHostPair(RouterType.UPLOAD, this.idcList, this.sslList, this.config);
            this.speedTestManager.startSpeedTest(this.config, RouterType.UPLOAD.getImpl().name,
                    RouterType.UPLOAD.getImpl().https, (List) buildHostPair.first,
                    this.sslList);
            this.currentNetwork = NetworkUtils2.getNetworkId();
        }
    }

    public SSLSocketFactory getSslSocketFactory(RouterType routerType, String host) {
        SSLSocketFactory socketFactory = this.idcTester.getSocketFactory(routerType, host);
        if (socketFactory != null) {
            return socketFactory;
        }
        ensureInitialized();
        // Same order as getHost: the resolver's factory first, and local state only when it
        // returns null.
        return routerType.getImpl().getSslSocketFactory(host);
    }
}

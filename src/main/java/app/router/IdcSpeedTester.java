/*
 * Runs IDC speed tests for one router type at a time and turns their results into stored host
 * order and a telemetry event. startSpeedTest records the config and SSL list in fields, builds
 * the hosts and asks the Godzilla tester to probe a fixed speed path. When results arrive,
 * reportResults reads those same fields, updates the router type's hosts, saves them to the prefs
 * store and posts a ClientStat. A later startSpeedTest overwrites the fields, so a report arriving
 * after it uses the newest config.
 */
package app.router;

import android.text.TextUtils;

import com.dalrario.router.RouterType;
import com.kuaishou.godzilla.Godzilla;
import com.kuaishou.godzilla.idc.KwaiDefaultIDCSpeedTestRequestGenerator;
import com.kuaishou.godzilla.idc.KwaiIDCHost;
import com.kuaishou.godzilla.idc.KwaiIDCSpeedTester;
import com.kuaishou.godzilla.idc.KwaiSpeedTestResult;

import app.feed.report.LogManager;
import app.router.config.RouterConfig;
import app.router.config.SpeedTestReport;
import app.router.config.SslHostList;
import app.telemetry.proto.ClientStat;
import app.util.log.LogUtil;
import app.util.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IdcSpeedTester {
    public RouterConfig config;
    public final PrefsStore cache;
    public final KwaiIDCSpeedTester speedTester;
    public SslHostList sslConfig;
    public final LogManager reporter;

    public IdcSpeedTester(LogManager manager, RouterCallback callback, PrefsStore cache) {
        // Routes the Godzilla library's log lines into the app log.
        Godzilla.initialize(str -> LogUtil.log(str));
        this.reporter = manager;
        this.speedTester = new KwaiIDCSpeedTester("kwaigo", false);
        this.cache = cache;
    }

    public static List<String> collectHttpsUrls(SslHostList sslHostList, RouterConfig routerConfig) {
        // Config URLs come first, then the SSL list's, keeping first-seen order and dropping empty
        // and repeated entries: config [a, "", b] with list [b, c] gives [a, b, c].
        List<String> list;
        if (routerConfig == null) {
            list = Collections.emptyList();
        } else {
            list = routerConfig.mSslHosts.mHttpsUrls;
        }
        List<String> httpsUrls = new ArrayList<>();
        for (String url : list) {
            if (!TextUtils.isEmpty(url) && !httpsUrls.contains(url)) {
                httpsUrls.add(url);
            }
        }
        if (sslHostList != null) {
            for (String url : sslHostList.mHttpsUrls) {
                if (!TextUtils.isEmpty(url) && !httpsUrls.contains(url)) {
                    httpsUrls.add(url);
                }
            }
        }
        return httpsUrls;
    }

    public final List<KwaiIDCHost> buildIdcHosts(boolean https, List<String> list) {
        // Duplicates are dropped per KwaiIDCHost equality, and the hash set does not keep the
        // input order.
        Set<KwaiIDCHost> hashSet = new HashSet<>();
        for (String host : list) {
            if (!TextUtils.isEmpty(host)) {
                hashSet.add(new KwaiIDCHost(host, https));
            }
        }
        return new ArrayList<>(hashSet);
    }

    public final void reportResults(String typeName, List<KwaiSpeedTestResult> list) {
        // A null or empty result list posts nothing and leaves the stored hosts untouched.
        if (list != null && !list.isEmpty()) {
            SpeedTestReport speedTestReport = new SpeedTestReport();
            // typeName must name a known type, since routerType is dereferenced below.
            speedTestReport.routerType = RouterType.nameOf(typeName);
            speedTestReport.goodIdcThresholdMs = this.config.mGoodIdcThresholdMs;
            speedTestReport.timeoutMs = this.config.mTestSpeedTimeoutMs;
            speedTestReport.results = list;
            long earliestStart = Long.MAX_VALUE;
            long latestEnd = Long.MIN_VALUE;
            List<String> hosts = new ArrayList<>();
            for (KwaiSpeedTestResult kwaiSpeedTestResult : list) {
                if (kwaiSpeedTestResult.mStart < earliestStart) {
                    earliestStart = kwaiSpeedTestResult.mStart;
                }
                if (kwaiSpeedTestResult.mEnd > latestEnd) {
                    latestEnd = kwaiSpeedTestResult.mEnd;
                }
                // hosts keeps the order in which the tester delivered the results.
                hosts.add(kwaiSpeedTestResult.mHost.mDomain);
            }
            speedTestReport.routerType.getImpl().setHosts(hosts, collectHttpsUrls(this.sslConfig, this.config));
            speedTestReport.routerType.getImpl().save(this.cache);
            // Duration spans the earliest start to the latest end: starts 100 and 120 with ends
            // 250 and 400 give 300.
            speedTestReport.durationMs = latestEnd - earliestStart;
            ClientStat clientStat = new ClientStat();
            clientStat.speedTestStat = speedTestReport.build();
            this.reporter.postEvent(clientStat);
        }
    }

    public void startSpeedTest(RouterConfig routerConfig, String typeName, boolean https, List<String> list, SslHostList sslHostList) {
        this.sslConfig = sslHostList;
        this.config = routerConfig;
        // With a null config no test starts, though the fields are still overwritten.
        if (this.config != null) {
            List<KwaiIDCHost> buildIdcHosts = buildIdcHosts(https, list);
            KwaiDefaultIDCSpeedTestRequestGenerator kwaiDefaultIDCSpeedTestRequestGenerator = new KwaiDefaultIDCSpeedTestRequestGenerator("/rest/n/system/speed");
            KwaiIDCSpeedTester kwaiIDCSpeedTester = this.speedTester;
            // The callback's start and end arguments are dropped; reportResults computes its own
            // span from the results.
            kwaiIDCSpeedTester.testSpeed(typeName, buildIdcHosts, kwaiDefaultIDCSpeedTestRequestGenerator,
                    (type, results, start, end) -> reportResults(type, results),
                    routerConfig.mGoodIdcThresholdMs, routerConfig.mTestSpeedTimeoutMs);
        }
    }
}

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

/**
 * Runs IDC speed tests and posts the timing of each finished run as a client stat event.
 */
public class IdcSpeedTester {
    public RouterConfig config;
    public final PrefsStore cache;
    public final KwaiIDCSpeedTester speedTester;
    public SslHostList sslConfig;
    public final LogManager reporter;

    public IdcSpeedTester(LogManager manager, RouterCallback callback, PrefsStore cache) {
        // Called on every construction; log lines are routed to LogUtil.
        Godzilla.initialize(str -> LogUtil.log(str));
        this.reporter = manager;
        this.speedTester = new KwaiIDCSpeedTester("kwaigo", false);
        this.cache = cache;
    }

    /**
     * Config URLs come first, then sslHostList ones, in first-seen order. Empty and repeated
     * entries are dropped. A non-null routerConfig must have non-null mSslHosts.
     */
    public static List<String> collectHttpsUrls(SslHostList sslHostList, RouterConfig routerConfig) {
        List<String> list;
        if (routerConfig == null) {
            list = Collections.emptyList();
        } else {
            list = routerConfig.mSslHosts.mHttpsUrls;
        }
        List<String> arrayList = new ArrayList<>();
        for (String str : list) {
            if (!TextUtils.isEmpty(str) && !arrayList.contains(str)) {
                arrayList.add(str);
            }
        }
        if (sslHostList != null) {
            for (String str2 : sslHostList.mHttpsUrls) {
                if (!TextUtils.isEmpty(str2) && !arrayList.contains(str2)) {
                    arrayList.add(str2);
                }
            }
        }
        return arrayList;
    }

    public final List<KwaiIDCHost> buildIdcHosts(boolean z, List<String> list) {
        // The HashSet drops hosts equal to one already added, and list order is not kept.
        Set<KwaiIDCHost> hashSet = new HashSet<>();
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                hashSet.add(new KwaiIDCHost(str, z));
            }
        }
        return new ArrayList<>(hashSet);
    }

    public final void reportResults(String str, List<KwaiSpeedTestResult> list) {
        // A null or empty result list posts nothing.
        if (list != null && !list.isEmpty()) {
            SpeedTestReport speedTestReport = new SpeedTestReport();
            // str must name a known type, since routerType is dereferenced below.
            speedTestReport.routerType = RouterType.nameOf(str);
            speedTestReport.goodIdcThresholdMs = this.config.mGoodIdcThresholdMs;
            speedTestReport.timeoutMs = this.config.mTestSpeedTimeoutMs;
            speedTestReport.results = list;
            // Duration runs from the earliest start to the latest end. Starts 100 and 120 with
            // ends 300 and 250 give 200.
            long j = Long.MAX_VALUE;
            long j2 = Long.MIN_VALUE;
            List<String> arrayList = new ArrayList<>();
            for (KwaiSpeedTestResult kwaiSpeedTestResult : list) {
                if (kwaiSpeedTestResult.mStart < j) {
                    j = kwaiSpeedTestResult.mStart;
                }
                if (kwaiSpeedTestResult.mEnd > j2) {
                    j2 = kwaiSpeedTestResult.mEnd;
                }
                arrayList.add(kwaiSpeedTestResult.mHost.mDomain);
            }
            speedTestReport.routerType.getImpl().setHosts(arrayList, collectHttpsUrls(this.sslConfig, this.config));
            speedTestReport.routerType.getImpl().save(this.cache);
            speedTestReport.durationMs = j2 - j;
            ClientStat clientStat = new ClientStat();
            clientStat.speedTestStat = speedTestReport.build();
            this.reporter.postEvent(clientStat);
        }
    }

    /**
     * A null routerConfig is stored and no test starts. The callback reads config and sslConfig
     * when it runs, so a later call changes what an earlier test reports with. The start and end
     * passed to the callback are not used.
     */
    public void startSpeedTest(RouterConfig routerConfig, String str, boolean z, List<String> list, SslHostList sslHostList) {
        this.sslConfig = sslHostList;
        this.config = routerConfig;
        if (this.config != null) {
            List<KwaiIDCHost> buildIdcHosts = buildIdcHosts(z, list);
            KwaiDefaultIDCSpeedTestRequestGenerator kwaiDefaultIDCSpeedTestRequestGenerator = new KwaiDefaultIDCSpeedTestRequestGenerator("/rest/n/system/speed");
            KwaiIDCSpeedTester kwaiIDCSpeedTester = this.speedTester;
            kwaiIDCSpeedTester.testSpeed(str, buildIdcHosts, kwaiDefaultIDCSpeedTestRequestGenerator,
                    (type, results, start, end) -> reportResults(type, results),
                    routerConfig.mGoodIdcThresholdMs, routerConfig.mTestSpeedTimeoutMs);
        }
    }
}

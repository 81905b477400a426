/*
 * Gathers the reporting attributes of a page for its host activity and builds a ClickEvent record
 * from them. Most getters ask the host first and, when the host gives a default value (0, null or
 * empty), fall back to the current fragment if it is a ListeningBaseFragment. The page name has no
 * such fallback. The referer readers parse protobuf bytes from the host's launch intent. Every
 * call recomputes its value from the host, so nothing is cached between calls.
 */
package app.activity.pagestats;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.protobuf.nano.MessageNano;

import app.activity.BaseActivity;
import app.common.main.base.activity.SingleFragmentActivity;
import app.feed.report.EventParams2;
import app.sheet.ListeningBaseFragment;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.RootMessage;

import java.util.List;

/**
 * 用于管理页面的属性
 */

public class PageInfoCollector {

    /**
     * Public and reassignable; every getter reads it, so it must be non-null before any call.
     */
    public BaseActivity host;

    public PageInfoCollector(BaseActivity host) {
        this.host = host;
    }

    /**
     * Collects a fresh snapshot on each call, and several of the getters may look up the current
     * fragment again.
     */
    public ClickEvent buildPageRecord() {
        ClickEvent record = new ClickEvent();
        record.category = getPageType();
        record.page = getPageSourceType();
        record.pageName = getPageName();
        record.params = getPageParams();
        record.url = getPageUrl();
        return record;
    }

    /**
     * A 0 from the host means unset: host 0 and a ListeningBaseFragment returning 5 yields 5,
     * while a non-zero host value is returned as is.
     */
    public int getPageType() {
        int pageType = host.getPageType();
        if (pageType == 0) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListeningBaseFragment) {
                pageType = ((ListeningBaseFragment) fragment).getWindowFlags();
            }
        }
        return pageType;
    }

    public RootMessage getPageElement() {
        RootMessage reportBody = host.getPageConfig();
        if (reportBody == null) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListeningBaseFragment) {
                reportBody = ((ListeningBaseFragment) fragment).getOverlay();
            }
        }
        return reportBody;
    }

    /**
     * For a SingleFragmentActivity this uses its own fragment. Otherwise it takes the first
     * fragment the support manager lists, which need not be the visible one, or null when there
     * are none.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment;
        if (host instanceof SingleFragmentActivity) {
            SingleFragmentActivity fragmentActivity = (SingleFragmentActivity) host;
            fragment = fragmentActivity.getFragment();
        } else {
            FragmentManager fragmentManager = host.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                fragment = fragments.get(0);
            } else {
                fragment = null;
            }
        }
        return fragment;
    }

    public final Intent getHostIntent() {
        return host.getIntent();
    }

    public int getPageSourceType() {
        int pageSrc = host.getPageSource();
        if (pageSrc == 0) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListeningBaseFragment) {
                pageSrc = ((ListeningBaseFragment) fragment).getUiFlags();
            }
        }
        return pageSrc;
    }

    public String getPageName() {
        String pageName = host.getPageName();
        // Never returns null; a null host name becomes an empty string.
        return StringUtils2.emptyIfNull(pageName);
    }

    public String getPageParams() {
        EventParams2 detailParams = host.getPageParams();
        if (detailParams == null) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListeningBaseFragment) {
                detailParams = ((ListeningBaseFragment) fragment).getPanel();
            }
        }
        // Returns the params' toString form, or an empty string when neither the host nor the
        // fragment supplies them.
        return detailParams != null ? detailParams.toString() : "";
    }

    /**
     * Returns null when the intent has no such extra or its bytes fail to parse; a parse error is
     * only printed, not rethrown.
     */
    public ElementPackage readRefererElementPackage() {
        ElementPackage pkg = null;
        byte[] data = getHostIntent().getByteArrayExtra("referer_element_package");
        if (data != null) {
            try {
                pkg = (ElementPackage) MessageNano.mergeFrom(new ElementPackage(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkg;
    }

    /**
     * Same contract as the element reader, for the referer URL record stored under its own extra
     * key.
     */
    public ClickEvent readRefererUrlPackage() {
        ClickEvent pkg = null;
        byte[] data = getHostIntent().getByteArrayExtra("referer_url_package");
        if (data != null) {
            try {
                pkg = (ClickEvent) MessageNano.mergeFrom(new ClickEvent(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkg;
    }

    public String getPageUrl() {

        String url = host.getPageUrl();

        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // triggers the fragment fallback.
        if (TextUtils.isEmpty(url)) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListeningBaseFragment) {
                url = ((ListeningBaseFragment) fragment).getSubtitle();
            }
        }
        return StringUtils2.emptyIfNull(url);
    }

}

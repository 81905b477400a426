/*
 * Fluent report builder base: setters return the subclass type T and forward request fields to a
 * RequestBuilder and probe fields to a ProbeConfigBuilder. Each getter resolves its value in
 * order: an explicit override, then the built result if it carries meaningful data, then a
 * LogManager default. Nothing is built until a getter runs, so setters may be called in any order.
 */
package sdk.report.base;

import android.text.TextUtils;

import app.feed.report.LogManager;
import sdk.report.builder.ProbeConfigBuilder;
import sdk.report.builder.RequestBuilder;
import app.wire.message.RootMessage;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
/**
 * Every (T) this cast is unchecked and assumes T is the subclass itself.
 */
public abstract class ReportBuilderBase<T extends ReportBuilderBase> implements NetworkAware<T>, SampleAware<T>, LevelAware<T>, TypeAware<T>, ReportAware<T>, ProbeAware {
    public RequestBuilder metricsBuilder = new RequestBuilder();
    public ProbeConfigBuilder infoBuilder = new ProbeConfigBuilder();

    /**
     * These overrides are returned as-is by their getters when non-null; sourceOverride and
     * fallbackConfig are set only through the public fields.
     */
    public ElementPackage sourceOverride;
    public ClickEvent fallbackConfig;
    public ElementPackage networkOverride;
    public ClickEvent config;
    public RootMessage policy;

    public T setConfig(ClickEvent config) {
        this.config = config;
        return (T) this;
    }

    public T setInterval(int interval) {
        infoBuilder.setInterval(interval);
        return (T) this;
    }

    public T setLevel(int level) {
        infoBuilder.setLevel(level);
        return (T) this;
    }

    public T setHost(String host) {
        metricsBuilder.setHost(host);
        return (T) this;
    }

    public T setCode(int code) {
        metricsBuilder.setCode(code);
        return (T) this;
    }

    public T setFlags(int flags) {
        metricsBuilder.setFlags(flags);
        return (T) this;
    }

    public T setRatio(double ratio) {
        infoBuilder.setRatio(ratio);
        return (T) this;
    }

    public T setUnit(String unit) {
        infoBuilder.setUnit(unit);
        return (T) this;
    }

    public T setRemark(String remark) {
        infoBuilder.setRemark(remark);
        return (T) this;
    }

    public T setVersion(int version) {
        infoBuilder.setVersion(version);
        return (T) this;
    }

    public T setQuery(String query) {
        metricsBuilder.setQuery(query);
        return (T) this;
    }

    public T setPath(String path) {
        metricsBuilder.setPath(path);
        return (T) this;
    }

    @Deprecated
    public T setType(int type) {
        infoBuilder.setType(type);
        return (T) this;
    }

    /**
     * Example: with only setLevel(3) called, unit, remark and label are empty and type is 0, so
     * the primary page is returned and the level is lost.
     */
    public ElementPackage getNetwork() {
        if (networkOverride != null) {
            return networkOverride;
        }
        ElementPackage element = infoBuilder.build();
        // TextUtils.isEmpty treats null and empty alike; level, version, interval and ratio are
        // ignored by this test.
        if (TextUtils.isEmpty(element.unit) && TextUtils.isEmpty(element.remark) && element.type == 0 && TextUtils.isEmpty(element.label)) {
            return LogManager.getInstance().getPrimaryPage();
        }
        return element;
    }

    public ElementPackage getSourceConfig() {
        if (sourceOverride != null) {
            return sourceOverride;
        }
        return LogManager.getInstance().getSecondaryPage();
    }

    public ClickEvent getFallbackConfig() {
        if (fallbackConfig != null) {
            return fallbackConfig;
        }
        return LogManager.getInstance().getSecondaryConfig();
    }

    /**
     * The built event counts only when flags is non-zero, so calling setHost alone still yields
     * the LogManager primary config.
     */
    public ClickEvent getConfig() {
        if (config != null) {
            return config;
        }
        ClickEvent build = metricsBuilder.build();
        if (build.flags != 0) {
            return build;
        }
        return LogManager.getInstance().getPrimaryConfig();
    }

    public T setLabel(String label) {
        infoBuilder.setLabel(label);
        return (T) this;
    }

    public T setNetworkOverride(ElementPackage override) {
        this.networkOverride = override;
        return (T) this;
    }

    public T setPolicy(RootMessage policy) {
        this.policy = policy;
        return (T) this;
    }

    /**
     * There is no fallback here: this returns null until setPolicy is called.
     */
    public RootMessage getPolicy() {
        return policy;
    }
}

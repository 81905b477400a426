/*
 * Mutable builder whose build() creates a fresh ElementPackage from its fields on every call, so
 * it can be built repeatedly and later setter calls affect only later builds.
 */
package sdk.report.builder;

import app.logging.request.Buildable;
import app.util.StringUtils2;
import lib.client.logging.proto.event.message.nano.ElementPackage;
public final class ProbeConfigBuilder implements Buildable<ElementPackage> {
    public String label;
    /**
     * Defaults to 1, so an unset version still reaches the package as 1.
     */
    public int version = 1;
    public int interval;
    public double ratio;
    public String unit;
    public String remark;
    public int level = 0;
    public int type = 0;

    public ProbeConfigBuilder setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public ProbeConfigBuilder setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public ProbeConfigBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public ProbeConfigBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public ProbeConfigBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public ProbeConfigBuilder setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public ProbeConfigBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public ProbeConfigBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Called by ReportBuilderBase.getNetwork, which discards the result when unit, remark and
     * label are empty and type is 0.
     */
    @Override
    public ElementPackage build() {
        ElementPackage element = new ElementPackage();
        element.version = version;
        element.level = level;
        element.type = type;
        element.label = StringUtils2.emptyIfNull(label);
        element.unit = StringUtils2.emptyIfNull(unit);
        // Interval and ratio are copied only when positive; zero or a negative value leaves the
        // ElementPackage default in place, so setRatio(-0.5) has no effect.
        if (interval > 0) {
            element.interval = interval;
        }
        if (ratio > 0.0) {
            element.ratio = ratio;
        }
        element.remark = StringUtils2.emptyIfNull(remark);
        return element;
    }
}

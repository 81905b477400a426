/*
 * Holds the filter, data and options fields shared by the request builders. Each setter stores its
 * value and returns this cast to V, so chained calls keep the subclass type.
 */
package app.logging.request;

import app.wire.message.RootMessage;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
/**
 * V must be the subclass itself, because the unchecked cast in the setters is only checked when
 * the result is used. Each subclass chooses which of these fields build copies.
 */
public abstract class BaseBuilder<V extends BaseBuilder, T> implements Buildable<T> {

    public ClickEvent filterA;

    public ClickEvent filterB;

    public ElementPackage dataA;

    public ElementPackage dataB;

    public RootMessage options;

    public V setFilterA(ClickEvent filterA) {
        this.filterA = filterA;
        return (V) this;
    }

    public V setFilterB(ClickEvent filterB) {
        this.filterB = filterB;
        return (V) this;
    }

    public V setDataA(ElementPackage dataA) {
        this.dataA = dataA;
        return (V) this;
    }

    public V setDataB(ElementPackage dataB) {
        this.dataB = dataB;
        return (V) this;
    }

    public V setOptions(RootMessage options) {
        this.options = options;
        return (V) this;
    }
}

/* Stand-in for the vendor SDK analytics hub's config listener: hears a setting's new JSON text. */
package libs.vendor.analytics.hub.callback;

public interface ConfigListener {
    void onConfigReceived(String config);
}

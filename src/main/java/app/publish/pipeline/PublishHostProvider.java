/*
 * Keeps the PublishHost in a public static field; getHost returns null until a host is stored.
 */
package app.publish.pipeline;

public final class PublishHostProvider {
    public static PublishHost host;

    public static PublishHost getHost() {
        return host;
    }

    public static void setHost(PublishHost host) {
        PublishHostProvider.host = host;
    }
}

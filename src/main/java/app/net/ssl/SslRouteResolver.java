/*
 * Declares a lookup keyed by RouterType for SSL use, socket factory and endpoint.
 */
package app.net.ssl;

import com.dalrario.router.RouterType;

import javax.net.ssl.SSLSocketFactory;

public interface SslRouteResolver {

    boolean isSslEnabled(RouterType routerType);

    SSLSocketFactory getSocketFactory(RouterType routerType, String url);

    String getEndpoint(RouterType routerType);
}

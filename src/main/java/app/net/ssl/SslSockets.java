/*
 * Builds TLS socket factories from SSLContext instances requested as TLSv1, trusting either an
 * in-memory key store holding three certificates read from raw resources, or the nested
 * TrustAllManager. That manager checks a server chain against the platform default trust store
 * first and, if that rejects it, against a freshly built store of the same three certificates.
 * loadCertificate is the shared step on both paths and reaches resources through
 * AppContext.getInstance(). Every factory method except createCertSocketFactory reports failure by
 * printing the stack trace and returning null.
 */
package app.net.ssl;

import com.dalrario.router.R;

import app.core.bridge.context.AppContext;
import app.util.io.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslSockets {

    /**
     * Any exception is caught here, runtime ones included, and turned into a null return.
     */
    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager()};
            SSLContext sslContext = SSLContext.getInstance("TLSv1");
            // Null key managers and a null random source leave those to the provider's defaults,
            // so only trust is customised.
            sslContext.init(null, trustAllCerts, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns each checked exception of createCertSocketFactory into a printed trace and a null
     * return.
     */
    public static SSLSocketFactory createCertSocketFactoryOrNull() {
        try {
            return createCertSocketFactory();
        } catch (CertificateException | IOException | KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * loadCertificate swallows its own errors, so a missing or unreadable resource drops that
     * alias rather than failing here, and trust covers only the certificates that actually loaded.
     */
    public static SSLSocketFactory createCertSocketFactory(
    ) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A key store must be loaded before entries can be set; loading from a null stream creates
        // an empty one.
        keyStore.load(null, null);

        loadCertificate(keyStore, R.raw.in_ca, "in_ca");
        loadCertificate(keyStore, R.raw.out_ca, "out_ca");
        loadCertificate(keyStore, R.raw.root_ca, "root_ca");

        // A factory initialised with this store trusts only the certificates placed in it, not the
        // platform's.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        SSLContext sslContext = SSLContext.getInstance("TLSv1");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

        return sslContext.getSocketFactory();
    }

    /**
     * Unlike createTrustAllSocketFactory, only the two checked exceptions are caught, so a runtime
     * exception from the provider reaches the caller.
     */
    public static SSLSocketFactory createTrustAllSocketFactoryStrict() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1");
            sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);

            return sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses one X.509 certificate from the raw resource resId and stores it with aliasPrefix as
     * the whole alias; a failure is printed and leaves the store as it was.
     */
    public static void loadCertificate(KeyStore keyStore, int resId, String aliasPrefix) {
        InputStream stream = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            stream = AppContext.getInstance().getResources().openRawResource(resId);
            keyStore.setCertificateEntry(aliasPrefix, certificateFactory.generateCertificate(stream));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly((Closeable) stream);
        }
    }

    /**
     * A server chain passes only if the platform default trust manager or one built over the
     * bundled certificates accepts it.
     */
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            try {
                // A null key store makes the factory use the platform default trust store; the
                // CertificateException the caller sees comes from the bundled check, not this one.
                x509TrustManager(null).checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // The bundled store is rebuilt on every fallback, so the three resources are read
                // again on each rejected chain.
                x509TrustManager(bundledKeyStore()).checkServerTrusted(chain, authType);
            }
        }

        /**
         * Key store setup failures are wrapped in CertificateException so they leave through the
         * type checkServerTrusted declares.
         */
        private static KeyStore bundledKeyStore() throws CertificateException {
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                loadCertificate(keyStore, R.raw.in_ca, "in_ca");
                loadCertificate(keyStore, R.raw.out_ca, "out_ca");
                loadCertificate(keyStore, R.raw.root_ca, "root_ca");
                return keyStore;
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            }
        }

        /**
         * Returns the first X509TrustManager the default-algorithm factory offers for keyStore,
         * and throws CertificateException if there is none or the factory cannot be set up.
         */
        private static X509TrustManager x509TrustManager(KeyStore keyStore) throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}

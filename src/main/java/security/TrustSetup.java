package security;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The TLS context that StartupTask uses for an https settings address: the platform's default
 * trust, nothing added.
 */
public final class TrustSetup {
    public final SSLContext context;

    public TrustSetup() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        this.context = SSLContext.getInstance("TLS");
        this.context.init(null, trust.getTrustManagers(), null);
    }
}

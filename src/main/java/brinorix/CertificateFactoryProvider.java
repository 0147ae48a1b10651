/*
 * Supplies an X.509 CertificateFactory from a provider given either by name or as a Provider
 * object, the choice made by the mode field. Any failure while obtaining the factory leaves
 * through the rethrow helper as the same throwable, not wrapped in another exception.
 */
package brinorix;

import helper.CertificateFactorySource;

import java.io.Serializable;
import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class CertificateFactoryProvider extends CertificateFactorySource {

    // 0 = provider is a provider name (String), other = provider is a java.security.Provider
    public final int mode;

    /**
     * Typed Serializable so it can hold either a String or a Provider; its runtime type must match
     * mode, or the cast in createCertificateFactory throws.
     */
    public final Serializable provider;

    public CertificateFactoryProvider(Serializable provider, int mode) {
        super(0);

        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public final CertificateFactory createCertificateFactory() throws CertificateException {
        try {
            int mode = this.mode;
            Serializable provider = this.provider;
            switch (mode) {
                case 0:
                    return CertificateFactory.getInstance("X.509", (String) provider);
                default:
                    return CertificateFactory.getInstance("X.509", (Provider) provider);
            }
        } catch (Throwable thrown) {
            // Since rethrow always throws, this throw never runs and exists only to satisfy Java's
            // rule that the method must return or throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including undeclared checked exceptions, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

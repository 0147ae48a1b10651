package helper;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Source of an X.509 CertificateFactory; subclasses choose the provider.
 */
public abstract class CertificateFactorySource {

    public final int kind;

    public CertificateFactorySource(int kind) {
        this.kind = kind;
    }

    public abstract CertificateFactory createCertificateFactory() throws CertificateException;
}

/*
 * Certificate parsing exception whose cause sits in a public mutable field, assigned after
 * construction and returned by getCause.
 */
package brinorix;

import java.security.cert.CertificateParsingException;

public final class CertParsingFailure extends CertificateParsingException {

    public Throwable cause;

    @Override
    public final Throwable getCause() {
        return cause;
    }

    public CertParsingFailure(String message) {
        super(message);
    }

}

/*
 * CRL exception that keeps the caller-supplied cause in its own final field and returns it from
 * getCause.
 */
package brinorix;

import java.security.cert.CRLException;

public final class CrlWrapException extends CRLException {

    public final Throwable cause;

    public CrlWrapException(String str, Exception throwable) {
        super(str);
        cause = throwable;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }
}

package brinorix;

import java.security.cert.CertificateException;

public final class BrinoRixException extends CertificateException {

    public final Object detail;

    public final Throwable cause;

    /**
     * @param code    unused
     * @param detail  an object associated with the failure
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception.
     */
    public BrinoRixException(int code, Object detail, String message, Exception cause) {
        super(message);

        this.detail = detail;
        this.cause = cause;
    }

    /**
     * Overridden because super gets only the message; the cause is kept in this field.
     */
    @Override
    public final Throwable getCause() {
        return cause;
    }
}

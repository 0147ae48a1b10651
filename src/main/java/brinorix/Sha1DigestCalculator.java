/*
 * Implements Bouncy Castle's DigestCalculator: bytes written to the exposed stream collect in
 * memory and are hashed when getDigest is called. The buffer and digest fields must be assigned
 * before use.
 */
package brinorix;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.DigestCalculator;

// Buffers written data and digests it as SHA-1 on request
public final class Sha1DigestCalculator implements DigestCalculator {

    public ByteArrayOutputStream buffer;

    /**
     * The identifier always reports SHA-1, whatever algorithm this digest actually uses.
     */
    public MessageDigest digest;

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1);
    }

    @Override
    public final byte[] getDigest() {
        ByteArrayOutputStream buffer = this.buffer;

        byte[] data = buffer.toByteArray();
        byte[] result = digest.digest(data);

        // Resetting empties the buffer so the next message is hashed alone rather than appended to
        // earlier data.
        buffer.reset();
        return result;
    }

    @Override
    public final OutputStream getOutputStream() {
        return buffer;
    }
}

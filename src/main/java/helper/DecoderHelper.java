package helper;

/**
 * Holder the frame decoder keeps beside its native decoder; it carries its kind and value only.
 */
public final class DecoderHelper {

    public final int kind;
    public final int value;

    public DecoderHelper(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }
}

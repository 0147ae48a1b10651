package util;

/**
 * Text of a status code that has no name in the connection log.
 */
public final class KeyFormatter {

    private KeyFormatter() {
    }

    public static String getLogSenderWriter(String prefix, int code) {
        return prefix + code;
    }
}

/*
 * Holds app-wide constants: the supported language codes with a mapping from code to position, the
 * server address helper, permission request codes and the measurement modes.
 */
package pl.alvenex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Config {
	public static final String SETTINGS_GUIDES = "guides";

	/**
	 * Order matters, because indexOfLanguage returns positions in this array. For example, "de"
	 * gives 2, and getLang(2) gives back "de".
	 */
	public static String[] supportedLanguages = {"pl", "en", "de", "es", "fr", "it", "ru", "fa", "cs", "iw", "nl", "no", "tr", "ar", "hu", "ja", "pt"};
	public static int indexOfLanguage(String lang) {
		// A null lang throws NullPointerException, as any switch on a null String does.
		switch (lang) {
			case "pl":
				return 0;
			case "de":
				return 2;
			case "es":
				return 3;
			case "fr":
				return 4;
			case "it":
				return 5;
			case "ru":
				return 6;
			case "fa":
				return 7;
			case "cs":
				return 8;
			case "iw":
				return 9;
			case "nl":
				return 10;
			// The Norwegian codes "nb" and "nn" share the "no" position, 11.
			case "no":
			case "nb":
			case "nn":
				return 11;
			case "tr":
				return 12;
			case "ar":
				return 13;
			case "hu":
				return 14;
			case "ja":
				return 15;
			case "pt":
				return 16;
			// Unknown codes, and "en" itself, fall back to 1, which is the position of "en".
			default:
				return 1;
		}
	}

	/**
	 * An id outside 0 to 16 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getLang(int id) {
		return supportedLanguages[id];
	}

	/**
	 * The vendor's servers. The system property "nexptg.server" points every one of them at
	 * another address, e.g. a stand-in server on this machine.
	 */
	public static String serverUrl(String address) {
		return System.getProperty("nexptg.server", address);
	}
	public static final String API_SERVER = "https://www.main-server.example";

	public static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;
	public static final int PERMISSIONS_REQUEST_AUDIO = 3;

	@Retention(RetentionPolicy.SOURCE)
	public @interface MeasurementMode {}
	public static final int CONTINUOUS_MODE = 0;
	public static final int SINGLE_MODE = 1;
}

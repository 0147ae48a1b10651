package pl.alvenex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.nexptg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "NexPTG";
  public static final int VERSION_CODE = 946;
  public static final String VERSION_NAME = "2.3.0";

  public static final long timestamp = 1703576834462L;
  public static final boolean TEST = false;
}

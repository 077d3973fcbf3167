package us.cyvinia.ucsmobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "us.cyvinia.ucsmobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.10.3";
  // Fields from build type: release
  public static final String API_URL = "http://203.0.113.10/";
}

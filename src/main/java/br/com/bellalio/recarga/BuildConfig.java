package br.com.bellalio.recarga;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.bellalio.alcatel.recarga";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "alcatel";
  public static final int VERSION_CODE = 16420;
  public static final String VERSION_NAME = "4.2.0";
}

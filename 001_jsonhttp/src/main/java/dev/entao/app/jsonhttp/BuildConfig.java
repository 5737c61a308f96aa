package dev.entao.app.jsonhttp;

@SuppressWarnings({"all"})
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "dev.entao.app.jsonhttp";
  public static final String BUILD_TYPE = "release";
}

package com.landetor.core;

/**
 * Build configuration of the core library module, in the form the Android build generates it.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.landetor.core";
  public static final String BUILD_TYPE = "release";
}

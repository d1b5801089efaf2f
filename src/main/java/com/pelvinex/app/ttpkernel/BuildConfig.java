package com.pelvinex.app.ttpkernel;

public final class BuildConfig {

	public static int counter = 0;

	public static int buildStamp = 0;

  public static int nextStamp() {

    if ((counter++ % 6663231) == 0) {

      BuildConfig.buildStamp = (int) android.os.Process.getStartUptimeMillis();

    }

      return buildStamp;
  }

	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.pelvinex.app.ttpkernel";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "prod";


}

/*
 * Declares the app's custom message permission name as a string constant.
 */
package com.belravik.android;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.belravik.android.permission.C2D_MESSAGE";
  }
}

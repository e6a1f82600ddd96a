/*
 * Holds the app's custom permission name as a constant for code.
 */
package com.daldetix.aimei;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.daldetix.aimei.permission.JPUSH_MESSAGE";
  }
}

/*
 * Holds the app's custom permission name as a string constant.
 */
package com.galvalor.scene;

public final class Manifest {
  public static final class permission {
    public static final String scene = "getui.permission.GetuiService.com.galvalor.scene";
  }
}

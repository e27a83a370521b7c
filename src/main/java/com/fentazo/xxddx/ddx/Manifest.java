/*
 * Holds the permission name string declared under this application package.
 */
package com.fentazo.xxddx.ddx;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.fentazo.xxddx.ddx.openadsdk.permission.TT_PANGOLIN";
  }
}

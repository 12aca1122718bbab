/*
 * Reads the installed package's version name and code, falling back to "1.0" and 1 when the
 * package info is missing, and turns dotted version names into integers for comparison.
 */
package com.raltelio.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtils {
  public static int parseVersionCode(String versionName) {
    // Drops every dot and parses the rest: "2.1.3" gives 213, "7" gives 7, and null or empty gives
    // 1. Anything non-numeric throws NumberFormatException.
    int versionCode = 1;
    if (versionName != null && versionName.length() > 0) {
      if (versionName.contains(".")) {
        versionCode= Integer.valueOf(versionName.replace(".", ""));
      } else {
        versionCode= Integer.valueOf(versionName);
      }
    }
    return versionCode;
  }
  
  public static String getVersionName(Context context) {
    PackageInfo pi = getPackageInfo(context);
    return pi!=null ? pi.versionName : "1.0";
  }
  
  public static int getVersionCode(Context context) {
    PackageInfo pi = getPackageInfo(context);
    return pi!=null ? pi.versionCode : 1;
  }
  

  public static PackageInfo getPackageInfo(Context context) {
    PackageManager manager = context.getApplicationContext().getPackageManager();
    PackageInfo info = null;
    try {
      info = manager.getPackageInfo(
      		context.getPackageName(), 0);  
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("PkgManager", "getVersion getPackageInfo: " + e);
      e.printStackTrace();
    }
    return info;
  }
}

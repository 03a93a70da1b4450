/*
 * Builds AdapterInfo records for two Pangle adapters. Both methods pass patch and metaVersion
 * through unchanged and differ only in the package name string.
 */
package app.ads;

import adapters.AdapterInfo;

public abstract class PangleAdapterInfos {
  public static AdapterInfo adMobPangleVersion(int patch, String metaVersion) {
    return new AdapterInfo(patch, metaVersion, "com.google.ads.mediation.pangle");
  }
  
  public static AdapterInfo pangleVersion(int patch, String metaVersion) {
    return new AdapterInfo(patch, metaVersion, "com.pangle.ads");
  }
}

/*
 * Holds an immutable description of an available app update: whether the update is forced and
 * which version string to show. Equality, hashing and toString all use both fields, so two
 * instances with the same flag and version count as equal.
 */
package in.decathlon.allforsport.home;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdate {
  private final boolean forceUpdate;
  private final String appVersion;

  public final boolean getForceUpdate() {
    return this.forceUpdate;
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  /**
   * A null appVersion is rejected at construction: checkNotNullParameter throws before any field
   * is set.
   */
  public AppUpdate(boolean forceUpdate, String appVersion) {
    Intrinsics.checkNotNullParameter(appVersion, "appVersion");



    this.forceUpdate = forceUpdate;
    this.appVersion = appVersion;
  }

  @Override
  public boolean equals(Object other) {
    return this != other ? (other instanceof AppUpdate ? this.forceUpdate == ((AppUpdate) other).forceUpdate && Intrinsics.areEqual(this.appVersion, ((AppUpdate) other).appVersion) : false) : true;
  }

  @Override
  public int hashCode() {
    // The flag adds 1 or 0 before the multiply, so two updates with the same version but different
    // flags get hash codes exactly 31 apart.
    int forceUpdateHash = this.forceUpdate ? 1 : 0;


    return forceUpdateHash * 31 + (this.appVersion != null ? this.appVersion.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "AppUpdate(forceUpdate=" + this.forceUpdate + ", appVersion=" + this.appVersion + ")";
  }
}

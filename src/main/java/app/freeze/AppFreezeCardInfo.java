/*
 * Value holder that pairs a uid and an update type with a mutable count, which the constructor
 * sets to zero. Equality, hashing and the text form all use all three fields. So changing count on
 * an instance already stored in a hash set or map changes its hash.
 */
package app.freeze;

import app.db.StringBuilderFactory;

public final class AppFreezeCardInfo {
  public int count;
  public int uid;
  public int updateType;

  public AppFreezeCardInfo(int uid, int updateType) {
    this.uid = uid;
    this.updateType = updateType;
    this.count = 0;
  }

  /**
   * Integer.hashCode returns the value itself, so uid 1, updateType 2 and count 3 give (2 +
   * 1*31)*31 + 3 = 1026.
   */
  @Override
  public final int hashCode() {
    return Integer.hashCode(this.count)
        + (Integer.hashCode(this.updateType) + Integer.hashCode(this.uid) * 31) * 31;
  }
  ;

  @Override
  public final String toString() {
    StringBuilder builder =
        StringBuilderFactory.create("AppFreezeCardInfo(uid=")
            .append(this.uid)
            .append(", updateType=")
            .append(this.updateType)
            .append(", count=");
    return builder.append(this.count).append(')').toString();
  }
  ;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AppFreezeCardInfo)) {
      return false;
    }
    AppFreezeCardInfo appFreezeCardInfo = (AppFreezeCardInfo) obj;
    if (this.uid != appFreezeCardInfo.uid) {
      return false;
    }
    if (this.updateType != appFreezeCardInfo.updateType) {
      return false;
    }
    return this.count == appFreezeCardInfo.count;
  }
  ;
}

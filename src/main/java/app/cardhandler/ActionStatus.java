/*
 * Immutable value pairing an arrival timestamp with a validity flag, compared and hashed on both
 * fields.
 */
package app.cardhandler;

import android.annotation.SuppressLint;

import java.text.Format;
import java.text.SimpleDateFormat;

public final class ActionStatus {
    public final long arrivedTime;
    public final boolean valid;

    @SuppressLint("SimpleDateFormat")
    @Override
    public final String toString() {
        // SimpleDateFormat reads the long as epoch milliseconds in the default time zone and
        // prints only the time of day, so statuses from different days can print alike.
        Format sdf=new SimpleDateFormat("HH:mm:ss");
        return "ActionStatus(arrivedTime="+ sdf.format(arrivedTime) +", valid="+this.valid+')';
    }

    public ActionStatus(long arrivedTime, boolean valid) {
        this.arrivedTime = arrivedTime;
        this.valid = valid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionStatus)) {
            return false;
        }
        ActionStatus actionStatus = (ActionStatus)other;
        // Two statuses are equal only when both the timestamp and the flag match.
        return (this.arrivedTime != actionStatus.arrivedTime) ? false : (this.valid == actionStatus.valid);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.arrivedTime) * 31 + (this.valid ? 1 : 0);
    }
}

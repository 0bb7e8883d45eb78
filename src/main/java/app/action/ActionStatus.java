/*
 * Immutable value pairing an arrival time with a validity flag; equals and hashCode both use both
 * fields, so two instances match only when time and flag agree.
 */
package app.action;

import android.annotation.SuppressLint;

import java.text.Format;
import java.text.SimpleDateFormat;

public final class ActionStatus {
    public final long arrivedTime;
    public final boolean valid;

    @SuppressLint({"SimpleDateFormat"})
    public final String toString() {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe and must not be shared between threads without locking.
        Format format = new SimpleDateFormat("");
        // Format.format on a long treats it as epoch milliseconds, so arrivedTime is printed as a
        // date rather than a raw number.
        return new StringBuilder("ActionStatus(arrivedTime=")
                .append(format.format(this.arrivedTime))
                .append(", valid=")
                .append(this.valid)
                .append(')')
                .toString();
    }

    public ActionStatus(long arrivedTime, boolean valid) {
        this.arrivedTime = arrivedTime;
        this.valid = valid;
    }
    
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionStatus) {
                ActionStatus that = (ActionStatus) other;
                if (this.arrivedTime != that.arrivedTime) {
                    return false;
                }
        
                return this.valid == that.valid;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    public final int hashCode() {
        int hash = Long.hashCode(this.arrivedTime);
        // For example, arrivedTime 5 with valid true gives Long.hashCode(5) = 5, then 5 * 31 + 1 =
        // 156.
        hash = hash * 31 + (this.valid ? 1 : 0);

        return hash;
    }
    
}

package time.source;

import com.oplus.nearx.track.internal.common.ntp.TimeStamp;

/**
 * The interface for time source.
 */
public interface TimeSource {

    /**
     * Retrieve the time stamp.
     *
     * @return the time stamp.
     */
    TimeStamp getTimeStamp();
}

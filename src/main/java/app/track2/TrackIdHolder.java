/*
 * Builds one TrackIdAllocator over the given DAO and exposes it through the mutable counter field.
 */
package app.track2;

import app.defaults.LogUtil;
import app.defaults.SharedDefaults;
import track.event.dao.TrackEventDao;

public final class TrackIdHolder {

    public TrackIdAllocator counter;

    public TrackIdHolder(TrackEventDao database) {
        LogUtil logSink = SharedDefaults.defaults;
        counter = new TrackIdAllocator(database);
    }
}

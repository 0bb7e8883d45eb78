package app.track2;

import app.cache2.LogSink;
import track.event.dao.TrackEventDao;

public final class TrackIdHolder {

    public TrackIdAllocator counter;

    public TrackIdHolder(TrackEventDao database) {
        LogSink logSink = LogSink.instance;
        // Each holder builds its own allocator, so counters are not shared between holders.
        counter = new TrackIdAllocator(database);
    }
}

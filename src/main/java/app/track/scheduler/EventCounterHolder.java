package app.track.scheduler;

import app.registry.AppContextHolder;
import app.track.event.TrackEventDao;

public final class EventCounterHolder {
    public EventCounter counter;

    public EventCounterHolder(TrackEventDao dao) {
        // Reads the holder's static instance, which loads its class first.
        AppContextHolder holder = AppContextHolder.INSTANCE;
        // Each holder creates its own EventCounter, so holders never share counts.
        counter = new EventCounter(dao);
    }
}

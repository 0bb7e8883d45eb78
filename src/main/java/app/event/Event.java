package app.event;

/**
 * Accessors only; this interface sets no ordering or validation on these values.
 */
public interface Event {
    long getCreateNum();
    long getEventTime();
    String getSequenceId();
    long getUploadNum();
    long get_id();
}

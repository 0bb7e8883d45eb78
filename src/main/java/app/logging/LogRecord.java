/*
 * Carries one log entry to a handler, as either a text record (kind 0: level, tag, message) or an
 * event record (kind 1: a SinkEvent and an int).
 */
package app.logging;

import sinkconfig.SinkEvent;

public final class LogRecord {
    public int kind; // 0=text, 1=event
    public String tag, message, threadName;
    public byte level;
    public long threadId;
    public boolean reported = false;

    public SinkEvent context;
    public int index;

    public LogRecord(byte l, String t, String m) {
        tag = t;
        level = l;
        message = m;
        kind=0;
        // Records the thread that built the record, not the one that later handles it.
        threadName = Thread.currentThread().getName();
        threadId = Thread.currentThread().getId();
    }
    public LogRecord(SinkEvent event, int i) {
        context = event;
        index = i;
        kind=1;
        threadName = Thread.currentThread().getName();
        threadId = Thread.currentThread().getId();
    }
}

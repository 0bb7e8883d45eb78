package app.crash;

import app.base.LogSink;
import app.base.Marker;
import app.logging.LogRecord;
import app.logging.LogRouter;
import app.logging.Traceable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records uncaught exceptions as "crash_info" entries, then hands them on to the previous handler, if any.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Traceable reporter;

    public CrashReporter(Traceable reporter) {
        this.reporter=reporter;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Without a reporter nothing is logged; the exception goes straight to the previous handler.
        if (reporter==null){
            if (defaultHandler!=null){
                defaultHandler.uncaughtException(t,e);
            }
            return;
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();

        // The full stack trace becomes the record content, tagged crash_info.
        LogRecord logRecord = new LogRecord("crash_info", stringWriter.toString(), (byte) 5, t.getName(), null);
        // Assumes the reporter is a LogRouter; any other Traceable throws ClassCastException here.
        LogRouter router = (LogRouter) reporter;
        Marker sink = router.sink;
        if (sink != null && logRecord.content instanceof String) {
            String tag = logRecord.tag;
            String formatted = router.format(logRecord);
            byte level = logRecord.level;
            ((LogSink) sink).log(tag, formatted, level, 102);
        }

        // An interrupt is rethrown as RuntimeException, so the previous handler is then skipped.
        try {
            // Short pause before passing the exception on.
            Thread.sleep(300);
        }catch (InterruptedException ie){
            throw new RuntimeException(ie);
        }

        if (defaultHandler!=null){
            defaultHandler.uncaughtException(t,e);
        }
    }

}

/*
 * Routes log calls either to a LogHandler as LogRecord objects or, when no handler is set, through
 * write, which checks the gate, may rewrite the key, forwards to the uploader and prints to
 * Android's Log. The four-argument constructor always creates a handler, so the level methods
 * reach write only when handler is null. dispatch does the same split for SinkEvent objects, with
 * the LogRouter as fallback.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import app.base.Marker;
import app.base.MarkerListener;
import app.trace.TraceConfigGate;
import sink.LogSink;
import sinkconfig.SinkEvent;
import sinkconfig.SinkSettings;
import LogTags.StringBuilderFactory;
import LogTags.TextConcat;

public final class Logger2 implements LogSink {

    /**
     * Any value other than 6 makes the level methods pass w as true, so write prints to Log
     * regardless of shouldCollect.
     */
    public int minLevel = 1;

    public SinkSettings settings;

    public LogRouter fallback;

    public LogHandler handler = null;
    public final Marker uploader;
    public TraceConfigGate gate;

    public Logger2(){
        this.uploader = null;
    }

    /** Creates a logger with its upload target, gate, settings and fallback router. */
    public Logger2(Marker uploader,
                         TraceConfigGate gate,
                         SinkSettings settings,
                         LogRouter trace) {
        this.fallback = trace;
        this.handler = new LogHandler(this,fallback, uploader);
        this.uploader=uploader;
        this.gate=gate;
        this.settings=settings;
    }


    /**
     * Does nothing when key or message is empty or gate is null. Upload depends on
     * gate.isEnabledFor(level), printing on w or gate.shouldCollect(level), so one call can
     * upload, print, both or neither.
     */
    public final void write(String key,String message,boolean w,byte level){

        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(message))
        {
            if(gate==null)return;
            gate.canStart();
            if(settings!=null){
               // A settings count of 0 or less gives the key the "_back" suffix via TextConcat;
               // null settings leave the key unchanged.
               if(!(settings.count>0)){
                   key= TextConcat.withSuffix(key,"_back");
               }
            }
            if(gate.isEnabledFor(level))
            {
                    // Example: key "Net" with message "traceContext:ab;payload" becomes key
                    // "traceContext:ab Net" and message "payload". A message without ';' keeps its
                    // text but is also prepended to the key.
                    if(message.contains("traceContext")){
                        String[] items=message.split(";");
                        if(items!=null&&items.length>0&&items[0].contains("traceContext")){
                           key=items[0]+" "+key;
                            if(items.length>1)
                            {
                            message=items[1];}
                        }
                    }else{
                        if(!TextUtils.isEmpty(""))
                        key= StringBuilderFactory.create("traceContext:").append("").append(" ").append(key).toString();

                    }
                         gate.checkKeyword(key,message);


                // Checked again because the split can empty the message, e.g. "traceContext:a;;x"
                // takes the empty second item. The uploader must implement MarkerListener or the
                // cast throws ClassCastException.
                if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(message))
                if(uploader!=null){
                    ((MarkerListener) uploader).onLog(key,message,level,101);
                }

            }
            if(w||gate.shouldCollect(level)){

                // Levels 1 to 5 map to verbose, debug, info, warn and error; any other level
                // prints nothing.
                switch (level)
                {
                    case 1:

                        Log.v(key,message);
                        break;
                    case 2:
                        Log.d(key,message);
                        break;
                    case 3:
                        Log.i(key,message);
                        break;
                    case 4:
                        Log.w(key,message);
                        break;
                    case 5:
                        Log.e(key,message);
                        break;


                }

            }
        }

    }



    /**
     * Without a handler this writes directly at level 3; with one it passes the message through
     * withTraceContext and hands the handler a LogRecord built on the calling thread.
     */
    public final void info(String t, String m) {
        if (handler == null) {
           write(t,m,minLevel != 6,(byte) 3);
        } else {
             m=  withTraceContext(m);
            handler.handle(new LogRecord((byte) 3, t, m));
        }
    }

    /**
     * Null or empty messages are returned at once.
     */
    public final String withTraceContext(String message){
        if(TextUtils.isEmpty(message))return message;
        if(gate!=null){
            // the trace id is empty, so no prefix is added
            if(!TextUtils.isEmpty("")){
                message="traceContext:;"+message;
            }
        }


        return message;
    }

    /**
     * The event and its type go into a kind-1 LogRecord; with no handler the event goes to
     * fallback, and with neither it is dropped.
     */
    @Override public final void dispatch(SinkEvent m, int type) {
        LogRecord r = new LogRecord(m, type);
        if (handler != null) handler.handle(r);
        else if (fallback != null) fallback.route(m, type);
    }


    /**
     * Same as info, at level 1.
     */
    public final void verbose(String t, String m) {

        if (handler == null) {
           write(t,m,minLevel != 6,(byte) 1);
        } else {
            m=  withTraceContext(m);
            handler.handle(new LogRecord((byte) 1, t, m));
        }
    }


    public final void warn(String t, String m) {
        if (handler == null) {
            write(t,m,minLevel != 6,(byte) 4);
        } else {
            m=  withTraceContext(m);
            handler.handle(new LogRecord((byte) 4, t, m));
        }
    }


    public final void debug(String t, String m) {

        if (handler == null) {
            write(t,m,minLevel != 6,(byte) 2);
        } else {
            m=  withTraceContext(m);
            handler.handle(new LogRecord((byte) 2, t, m));
        }
    }


    /**
     * Same as info, at level 5.
     */
    public final void error(String t, String m) {

        if (handler == null) {
            write(t,m,minLevel != 6,(byte) 5);
        } else {
            m=  withTraceContext(m);
            handler.handle(new LogRecord((byte) 5, t, m));
        }
    }
}

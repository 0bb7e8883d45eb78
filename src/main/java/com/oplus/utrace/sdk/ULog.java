/*
 * Forwards log calls to Android's Log and, when one is installed, to a pluggable IULogger, tagging
 * each system-log line with trace details. Each level method drops null or empty messages and
 * turns a null tag into an empty string. It then builds the decorated text through formatMessage
 * and hands the undecorated message to the IULogger. The decorated text goes to Log unless an
 * onlySendToLogger flag asks otherwise. formatMessage also clears this thread's tempCtx, so a
 * context stored there applies to at most the next log call made on that thread.
 */
package com.oplus.utrace.sdk;

import android.util.Log;

import com.oplus.utrace.lib.NodeID;

import app.sqlite.StringAppender;

import kotlin.jvm.JvmStatic;

import pellanor.util.LogFormatter;
import logging.Logger;

import text.StringUtils;

/**
 * Wrapper for {@link Log}, just KEEP same log APIs with {@link Log}.
 * <br>This kinds of log will carry log info with PellaNor info.
 */
public final class ULog {

    /**
     * Shared sink that every level method reads on each call; volatile so a logger set or cleared
     * on one thread is seen by log calls on others, and null means messages go to Log alone.
     */
    public static volatile IULogger mLogger = null;
    /**
     * Singleton through which the static methods reach the accessor-style members below.
     */
    public static final ULog INSTANCE = new ULog();
    /**
     * Per-thread fallback trace context, read by formatMessage only when PellaNor has no active
     * context and removed at the end of every formatMessage call.
     */
    public static final ThreadLocal<PellaNorContext> tempCtx = new ThreadLocal<>();

    /**
     * Appends the trace id, parent and current span ids and the package name of the active
     * trace context to the message, then clears the temporary context of this thread.
     */
    @JvmStatic
    public static final String formatMessage(String msg){
        // The active PellaNor context takes priority; tempCtx is consulted only when it is null.
        PellaNorContext ctx = PellaNor.getContext();
        if (ctx == null){
            ctx = tempCtx.get();
        }
        // With no context from either source the message passes to LogFormatter without any
        // bracketed suffix.
        if (ctx != null){
            PellaNorContext context = ctx;
            // Builds "msg [traceID|" as the start of the suffix; the three fields after the trace
            // id follow, separated by '|' and closed with ']'.
            StringBuilder builder = StringAppender.concat(msg, " [").append(context.getTraceID$pellanor_sdk_fullRelease()).append('|');
            NodeID parent = context.getParent$pellanor_sdk_fullRelease();
            // A missing parent becomes the text "null" through StringBuilder.append, so the field
            // count stays fixed. For example, msg "hello" with trace T, no parent, current span S
            // and package P yields "hello [T|null|S|P]" before formatting.
            msg = builder.append(parent == null ? null : parent.getSpanID(true)).append('|')
                    .append(context.getCurrent$pellanor_sdk_fullRelease().getSpanID(true)).append('|')
                    .append(PellaNorApp.getPkgName$pellanor_sdk_fullRelease()).append(']').toString();
        }

        // The formatted text, not the bracketed builder output, is what callers receive and pass
        // to Log.
        String replaced = LogFormatter.format(msg);
        // Runs whether or not a context was found, so a tempCtx value never carries over to a
        // second log call on the same thread.
        INSTANCE.getTempCtx$pellanor_sdk_fullRelease().remove();
        return replaced;
    }

    /**
     * Replaces the shared sink for all threads; pass null to stop forwarding without calling
     * release.
     */
    public final void setMLogger$pellanor_sdk_fullRelease(IULogger logger) {
        mLogger = logger;
    }

    public final IULogger getMLogger$pellanor_sdk_fullRelease() {
        return ULog.mLogger;
    }

    /**
     * Detaches the current logger and then releases it.
     */
    @JvmStatic
    public static final void releaseLogger() {
        // The field is read once into a local and nulled before release, so log calls that read
        // the field after that write skip the logger being released.
        IULogger tempLogger = mLogger;
        mLogger = null;
        if (tempLogger != null) {
            tempLogger.release();
        }
    }

    /**
     * Exposes the per-thread fallback context so callers can store a context for the next log call
     * made on this thread.
     */
    public final ThreadLocal<PellaNorContext> getTempCtx$pellanor_sdk_fullRelease() {
        return tempCtx;
    }

    /**
     * Verbose log. Returns 0 for a null or empty message, otherwise the result of Log.v; the
     * IULogger's own return value is ignored here.
     */
    @JvmStatic
    public static final int v(String tag, String msg) {
        int temp = 0;
        // The explicit null test comes first, so an empty string and null both return 0 before any
        // context is consumed.
        if (msg == null || StringUtils.isNullOrEmpty(msg)){
            return temp;
        } else {
            CharSequence charSequence;
            // A null tag becomes "", so neither the IULogger nor Log receives a null tag.
            if (tag == null) {
                charSequence = "";
            } else {
                charSequence = tag;
            }
            String msg2 = msg;
            // msg now holds the decorated text while msg2 keeps the caller's original for the
            // IULogger.
            msg = formatMessage(msg);
            IULogger logger = ULog.INSTANCE.getMLogger$pellanor_sdk_fullRelease();
            if (logger != null) {
                // The IULogger always receives the plain message; trace details are added only to
                // the system log line.
                logger.v(charSequence.toString(), msg2);
            }
            return Log.v(charSequence.toString(), msg);
        }
    }

    /**
     * Verbose log with a throwable, passed unchanged to both the IULogger and Log.
     */
    @JvmStatic
    public static final int v(String tag, String msg, Throwable tr) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)){
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        // Formatting also clears tempCtx, so it happens even though only Log uses the result.
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.v(msg.toString(), msg2, tr);
        }

        return Log.v(msg.toString(), formatMessage, tr);
    }

    /**
     * Verbose log that can skip the system log. With onlySendToLogger true the result is the
     * IULogger's return value, or 0 when no logger is set; otherwise Log.v's result is returned.
     */
    @JvmStatic
    public static final int v(String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.v(msg, msg2);
        }
        // The IULogger has already been called by this point, so the flag only decides whether Log
        // also gets the message.
        if (!onlySendToLogger) {
            return Log.v(msg, formatMessage);
        }
        return temp;
    }

    /**
     * Combines the throwable and onlySendToLogger variants; the return rules match the
     * three-argument boolean form.
     */
    @JvmStatic
    public static final int v(String tag, String msg, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.v(msg, msg2, tr);
        }
        if (!onlySendToLogger) {
            return Log.v(msg, formatMessage, tr);
        }
        return temp;
    }

    /**
     * Debug log, emitted only while Logger.debugEnabled is true; otherwise it returns 0 without
     * touching tempCtx or either sink.
     */
    @JvmStatic
    public static final int d(String tag, String msg) {
        int temp = 0;
        // Because this check wraps everything, a context stored in tempCtx stays in place when
        // debug logging is off and is consumed by the next non-debug call.
        if (Logger.debugEnabled) {
            if (msg == null || StringUtils.isNullOrEmpty(msg)) {
                return temp;
            }
            String msg2 = msg;
            if (tag == null) {
                msg = "";
            } else {
                msg = tag;
            }
            String formatMessage = formatMessage(msg2);
            IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
            if (logger != null) {
                logger.d(msg, msg2);
            }
            return Log.d(msg, formatMessage);
        }
        return temp;
    }

    /**
     * Debug log with a throwable, gated by Logger.debugEnabled like the two-argument form.
     */
    @JvmStatic
    public static final int d(String tag, String msg, Throwable tr) {
        int temp = 0;
        if (Logger.debugEnabled) {
            if (msg == null || StringUtils.isNullOrEmpty(msg)) {
                return temp;
            }
            String msg2 = msg;
            if (tag == null) {
                msg = "";
            } else {
                msg = tag;
            }
            String formatMessage = formatMessage(msg2);
            IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
            if (logger != null) {
                logger.d(msg, msg2, tr);
            }
            return Log.d(msg, formatMessage, tr);
        }
        return temp;
    }

    /**
     * Debug log with the onlySendToLogger choice; a disabled debug flag returns 0 before the flag
     * is considered.
     */
    @JvmStatic
    public static final int d(String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (Logger.debugEnabled) {
            if (msg == null || StringUtils.isNullOrEmpty(msg)) {
                return temp;
            }
            String msg2 = msg;
            if (tag == null) {
                msg = "";
            } else {
                msg = tag;
            }
            String formatMessage = formatMessage(msg2);
            IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
            if (logger != null) {
                temp = logger.d(msg, msg2);
            }
            // Reached only with a non-empty message and debug enabled; true here returns the
            // IULogger result or 0.
            if (!onlySendToLogger) {
                return Log.d(msg, formatMessage);
            }
            return temp;
        }
        return temp;
    }

    /**
     * Debug log with a throwable and the onlySendToLogger choice, following the same gating and
     * return rules as the other boolean forms.
     */
    @JvmStatic
    public static final int d(String tag, String msg, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        if (Logger.debugEnabled) {
            if (msg == null || StringUtils.isNullOrEmpty(msg)) {
                return temp;
            }
            String msg2 = msg;
            if (tag == null) {
                msg = "";
            } else {
                msg = tag;
            }
            String formatMessage = formatMessage(msg2);
            IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
            if (logger != null) {
                temp = logger.d(msg, msg2, tr);
            }
            if (!onlySendToLogger) {
                return Log.d(msg, formatMessage, tr);
            }
            return temp;
        }
        return temp;
    }

    /**
     * Info log. It is not gated by the debug flag; the result is Log.i's, and 0 only for a null or
     * empty message.
     */
    @JvmStatic
    public static final int i(String tag, String msg) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.i(msg, msg2);
        }

        return Log.i(msg, formatMessage);
    }

    /**
     * Info log with a throwable; the IULogger gets the plain message and the same throwable.
     */
    @JvmStatic
    public static final int i(String tag, String msg, Throwable tr) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.i(msg, msg2, tr);
        }
        return Log.i(msg, formatMessage, tr);
    }

    /**
     * Info log where onlySendToLogger true returns the IULogger result, or 0 when no logger is
     * installed.
     */
    @JvmStatic
    public static final int i(String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.i(msg, msg2);
        }
        if (!onlySendToLogger) {
            return Log.i(msg, formatMessage);
        }
        return temp;
    }

    /**
     * Info log with a throwable and the onlySendToLogger choice.
     */
    @JvmStatic
    public static final int i(String tag, String msg, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.i(msg, msg2, tr);
        }
        if (!onlySendToLogger) {
            return Log.i(msg, formatMessage, tr);
        }
        return temp;
    }

    /**
     * Warning log; it follows the same tag, message and sink steps as the info methods.
     */
    @JvmStatic
    public static final int w(String tag, String msg) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.w(msg, msg2);
        }
        return Log.w(msg, formatMessage);
    }

    /**
     * Warning log with a throwable.
     */
    @JvmStatic
    public static final int w(String tag, String msg, Throwable tr) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.w(msg, msg2, tr);
        }
        return Log.w(msg, formatMessage, tr);
    }

    /**
     * Warning log with the onlySendToLogger choice.
     */
    @JvmStatic
    public static final int w(String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.w(msg, msg2);
        }
        if (!onlySendToLogger) {
            return Log.w(msg, formatMessage);
        }
        return temp;
    }

    /**
     * Warning log with a throwable and the onlySendToLogger choice.
     */
    @JvmStatic
    public static final int w(String tag, String msg, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.w(msg, msg2, tr);
        }
        if (!onlySendToLogger) {
            return Log.w(msg, formatMessage, tr);
        }
        return temp;
    }

    /**
     * Warning log built from a throwable alone; String.valueOf(tr) is used as the message for the
     * empty check and for the IULogger.
     */
    @JvmStatic
    public static final int w(String tag, Throwable tr) {
        int temp = 0;
        String msg = null;
        if (tr == null) {
        } else {
            msg = String.valueOf(tr);
        }
        // A null throwable leaves msg null, so the call returns 0 and neither sink is invoked.
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            tag = "";
        }
        // called for its side effect of clearing the thread's temporary context
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.w(tag, msg2, tr);
        }
        // Log receives only the throwable, so the system log line carries no trace suffix here
        // even though formatMessage ran.
        return Log.w(tag, tr);
    }

    /**
     * Throwable-only warning with the onlySendToLogger choice; true returns the IULogger result or
     * 0.
     */
    @JvmStatic
    public static final int w(String tag, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        String msg = null;
        if (tr == null) {
        } else {
            msg = String.valueOf(tr);
        }
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            tag = "";
        }
        // called for its side effect of clearing the thread's temporary context
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.w(tag, msg2, tr);
        }
        if (!onlySendToLogger) {
            return Log.w(tag, tr);
        }
        return temp;
    }

    /**
     * Error log; not gated by the debug flag, and it returns Log.e's result or 0 for an empty
     * message.
     */
    @JvmStatic
    public static final int e(String tag, String msg) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.e(msg, msg2);
        }
        return Log.e(msg, formatMessage);
    }

    /**
     * Error log with a throwable.
     */
    @JvmStatic
    public static final int e(String tag, String msg, Throwable tr) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            logger.e(msg, msg2, tr);
        }
        return Log.e(msg, formatMessage, tr);
    }

    /**
     * Error log with the onlySendToLogger choice.
     */
    @JvmStatic
    public static final int e(String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.e(msg, msg2);
        }
        if (!onlySendToLogger) {
            return Log.e(msg, formatMessage);
        }
        return temp;
    }

    /**
     * Error log with a throwable and the onlySendToLogger choice.
     */
    @JvmStatic
    public static final int e(String tag, String msg, Throwable tr, boolean onlySendToLogger) {
        int temp = 0;
        if (msg == null || StringUtils.isNullOrEmpty(msg)) {
            return temp;
        }
        String msg2 = msg;
        if (tag == null) {
            msg = "";
        } else {
            msg = tag;
        }
        String formatMessage = formatMessage(msg2);
        IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
        if (logger != null) {
            temp = logger.e(msg, msg2, tr);
        }
        if (!onlySendToLogger) {
            return Log.e(msg, formatMessage, tr);
        }
        return temp;
    }

    /**
     * Logs at a caller-given priority. Priority 3, which equals Log.DEBUG, obeys
     * Logger.debugEnabled, while any other value is always considered.
     */
    @JvmStatic
    public static final int println(int priority, String tag, String msg) {
        int temp = 0;
        // For example, priority 3 with debug off returns 0, whereas priority 6 with debug off
        // still logs.
        if (Logger.debugEnabled || priority != 3) {
            if (!(msg == null || StringUtils.isNullOrEmpty(msg))) {
                String msg2 = msg;
                if (tag == null) {
                    tag = "";
                }
                String formatMessage = formatMessage(msg2);
                IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
                if (logger != null) {
                    logger.println(priority, tag, msg2);
                }
                return Log.println(priority, tag, formatMessage);
            }
        }
        return temp;
    }

    /**
     * Priority-based log with the onlySendToLogger choice; the debug gating matches the
     * three-argument println.
     */
    @JvmStatic
    public static final int println(int priority, String tag, String msg, boolean onlySendToLogger) {
        int temp = 0;
        if (Logger.debugEnabled || priority != 3) {
            if (!(msg == null || StringUtils.isNullOrEmpty(msg))) {
                String msg2 = msg;
                if (tag == null) {
                    tag = "";
                }
                String formatMessage = formatMessage(msg2);
                IULogger logger = INSTANCE.getMLogger$pellanor_sdk_fullRelease();
                if (logger != null) {
                    temp = logger.println(priority, tag, msg2);
                }
                // When true, the result is the IULogger's println value, or 0 if no logger is
                // installed.
                if (!onlySendToLogger) {
                    return Log.println(priority, tag, formatMessage);
                }
                return temp;
            }
        }
        return temp;
    }

    // the first argument is ignored
    @JvmStatic
    public static final int println(int reserved, int priority, String tag, String msg) {
        // Delegates to the three-argument form, so its debug gating and return rules apply.
        return println(priority, tag, msg);
    }

}

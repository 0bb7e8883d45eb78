// Stand-in for the user-trace server's UserTraceConfigDto (not served by any registry): the trace
// and log-upload settings the server hands out for a device.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    public long traceId;
    public String encryClientId;
    public int force;
    public String tracePkg;
    /** Epoch milliseconds at which the setting starts to apply. */
    public long beginTime;
    /** Epoch milliseconds after which the setting no longer applies. */
    public long endTime;
    public int exactMatchTracePkg;
    public int level;
    public int console;
    public int maxLogSize;
    public int timesPerDay;
    public int queueSize;
    public int sample;
    public String openid;
    public String imei;
    public int logLevel;
    public int collectLevel;
    public int maxSizeMb;

    /** The setting applies while now lies between beginTime and endTime. */
    public boolean isValid() {
        long now = System.currentTimeMillis();
        return beginTime <= now && now <= endTime;
    }
}

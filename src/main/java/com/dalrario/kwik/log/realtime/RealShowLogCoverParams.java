package com.dalrario.kwik.log.realtime;

/**
 * How one feed cover came to show: its url, how long the request took and which image pipeline
 * stage finally served it (memory cache, disk cache or network).
 */
public class RealShowLogCoverParams {
    public String url;
    public long costMillis;
    public String source;
    public boolean success;
}

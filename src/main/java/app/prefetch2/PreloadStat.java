/*
 * Snapshot of preload transfer figures, copied field by field from callback info. The numeric byte
 * and time fields start at -1, so an unknown value stays distinct from a real zero. A null info
 * yields a stat with every default, and in that case the state argument is dropped too, leaving
 * state at 0.
 */
package app.prefetch2;

import com.kwai.cache.AcCallBackInfo;

public class PreloadStat
{
    public long totalBytes = -1;
    public long downloadBytes = -1;
    public long transferConsumeMs = -1;
    public String cdnStatJson;
    public int state = 0;


    public PreloadStat()
    {
    }

    public static PreloadStat fromCallBackInfo(AcCallBackInfo info, int state)
    {
        PreloadStat stat = new PreloadStat();
        if (info != null)
        {
            stat.downloadBytes = info.downloadBytes;
            stat.totalBytes = info.totalBytes;
            stat.transferConsumeMs = info.transferConsumeMs;
            stat.cdnStatJson = info.cdnStatJson;
            stat.state = state;
        }
        return stat;
    }
}

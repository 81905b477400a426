/*
 * Plain holder for load start and end times and for buffer and retry counts.
 */
package f.j.d.V.stat;

public class PlayTimes {
	public long loadStartTime;
	public long loadEndTime;
	public int bufferCount;
	public int retryCount;
}

/*
 * Holds a single period, in milliseconds, read from the JSON.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public class PollConfig {

	@SerializedName("nextRequestPeriodInMs")
	public long mNextRequestPeriodInMs;
}

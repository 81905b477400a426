/*
 * Holds a sequence range as two longs that default to -1, with equality, hashing and a JSON round
 * trip. The bounds are stored exactly as set, even when reversed. getMinSeq and getMaxSeq
 * normalize through min and max, while equals, hashCode, isZero, isValid and the JSON form use the
 * raw fields. The string constructor parses through fromJson.
 */
package app.model;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SeqRange implements JsonSerializable {

    /**
     * 区间起点
     */
    public long minSeq = -1L;


    /**
     * 区间终点
     */
    public long maxSeq = -1L;


    public SeqRange() {
    }

    /**
     * 区间终点
     */
    public long getMaxSeq() {
        // Example: minSeq 9 and maxSeq 4 give getMaxSeq 9 and getMinSeq 4, while the fields stay
        // reversed.
        return Math.max(minSeq, maxSeq);
    }

    /**
     * 区间起点
     */
    public long getMinSeq() {
        return Math.min(minSeq, maxSeq);
    }


    public boolean isZero() {
        return minSeq == 0 && maxSeq == 0;
    }

    public boolean isValid() {
        // The -1 defaults fail this check, so a new SeqRange() is invalid until both bounds are
        // set to zero or more. A range of 0 and 0 is valid and also isZero.
        return this.minSeq >= 0 && this.maxSeq >= 0;
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals a SeqRange.
        if (null != o && SeqRange.class == o.getClass()) {
            SeqRange seqRange = (SeqRange) o;
            return minSeq == seqRange.minSeq && maxSeq == seqRange.maxSeq;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds each 64-bit bound into 32 bits by XOR-ing its high and low halves before the usual
        // 31-multiplier combination.
        result = 31 * result + (int) (minSeq ^ (minSeq >>> 32));
        result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
        return result;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("minSeq", minSeq);
            json.put("maxSeq", maxSeq);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return json;
    }

    public void setMaxSeq(long maxNumber)
    {
        maxSeq = maxNumber;
    }

    public void setMinSeq(long minNumber)
    {
        minSeq = minNumber;
    }


    /**
     * Returns false and leaves the fields unchanged for null, empty or unparsable input. On
     * success a missing key resets that bound to -1, e.g. {"minSeq":5} gives 5 and -1.
     */
    public boolean fromJson(String seqRangeString) {
        if (TextUtils.isEmpty(seqRangeString)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(seqRangeString);
            minSeq = json.optLong("minSeq", -1L);
            maxSeq = json.optLong("maxSeq", -1L);
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }

    public SeqRange(long min, long max)
    {
        minSeq = min;
        maxSeq = max;
    }

    /**
     * The boolean from fromJson is discarded, so bad input quietly yields the -1 defaults.
     */
    public SeqRange(String seqString) {
        fromJson(seqString);
    }
}

/*
 * Plain record with five public string fields and two public double fields and no behavior.
 */
package app.log.model;

public class LogEntry {
    public String key;
    public String value;
    public String tag;
    public String source;
    public String detail;
    public double startValue;
    public double endValue;
}

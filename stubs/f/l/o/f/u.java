// Stand-in for the vendor VOD player kit's play-session info (obfuscated name as the callers import it).
package f.l.o.f;

public class u {
    public long mClickTime;
    public String mEnterAction;
    public String mVideoId;
    public String mVideoProfile;
    public String mExtra;
}

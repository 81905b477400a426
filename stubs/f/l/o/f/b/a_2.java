// Stand-in for the vendor VOD player kit's logger interface (obfuscated name as the callers import it).
package f.l.o.f.b;

public interface a_2 {
    void d(String tag, String message, Throwable throwable);

    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);
}

// Stand-in for the vendor VOD player kit's playback event listener (obfuscated names as the callers import them).
package f.l.o.f;

public interface b_2 {
    void a(c_2 stats);

    void b(c_2 stats);

    void c(c_2 stats);

    /** A source was set on the player. */
    void d(c_2 stats);

    void e(c_2 stats);
}

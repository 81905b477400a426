// Stand-in for the vendor VOD player kit's builder (obfuscated method names as the callers use them): builds the player stand-in.
package com.kwai.video.ksvodplayerkit;

import android.content.Context;

import f.l.o.f.c.d_2;
import f.l.o.f.c.e_2;
import f.l.o.f.n_2;
import tv.danmaku.ijk.media.player.kwai_player.KwaiPlayerVodBuilder;

public class KSVodPlayerBuilder {
    private final Context context;
    private String source;
    private VodPlayEnterType enterType;
    private boolean hardwareDecode;

    public KSVodPlayerBuilder(Context context) {
        this.context = context;
    }

    public void a(VodPlayEnterType type) {
        enterType = type;
    }

    /** A url or a local path. */
    public void a(String url) {
        source = url;
    }

    /** A manifest: the first url of its first representation is played. */
    public void a(d_2 manifest) {
        if (manifest.b != null && !manifest.b.isEmpty()) {
            e_2 first = manifest.b.get(0);
            if (first.urls != null && !first.urls.isEmpty()) {
                source = first.urls.get(0);
            }
        }
    }

    public void a(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    public n_2 a() {
        KwaiPlayerVodBuilder builder = new KwaiPlayerVodBuilder(context).setStartOnPrepared(false);
        return new n_2(builder.build(), source);
    }

    public enum VodPlayEnterType {
        CLICK, SLIDE, AUTO_PLAY
    }
}

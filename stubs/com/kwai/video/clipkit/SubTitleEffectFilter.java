/* Stand-in for the vendor clip kit's subtitle effect filter (obfuscated member names as the callers use them): keeps the subtitles by id with their text, style, time range and layout, and which are shown and enabled; draws nothing (no native engine). */
package com.kwai.video.clipkit;

import android.content.Context;

import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;

import org.wysaid.nativePort.CGESubTitleEffect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SubTitleEffectFilter extends ExternalFilterRequestListenerV2 {

    public enum TextAlignment {
        NORMAL, OPPOSITE, CENTER, LEFT, RIGHT
    }

    /** A subtitle: text, font file, colour, bold, size, alignment, effect, start and duration (ms), loop count, visible from start. */
    public static class a_2 {
        public String a;
        public String b;
        public String d;
        public boolean e;
        public int f;
        public TextAlignment g;
        public CGESubTitleEffect.EffectType h;
        public double i;
        public double j;
        public int m;
        public boolean n;
    }

    /** Where a subtitle sits: left, top (pixels), scale, rotation. */
    public static class d_2 {
        public float a;
        public float b;
        public float c;
        public float d;
    }

    private final Map<Integer, a_2> subtitles = new HashMap<>();
    private final Map<Integer, d_2> layouts = new HashMap<>();
    private final Set<Integer> hidden = new HashSet<>();
    private final Set<Integer> disabled = new HashSet<>();
    private int nextId = 1;
    private String resourcePath;

    public SubTitleEffectFilter(Context context) {
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /** Adds a subtitle, disabled; returns its id. */
    public int a(a_2 subtitle) {
        int id = nextId++;
        subtitles.put(id, subtitle);
        disabled.add(id);
        return id;
    }

    /** Adds a subtitle, enabled; returns its id. */
    public int b(a_2 subtitle) {
        int id = a(subtitle);
        disabled.remove(id);
        return id;
    }

    public void a(a_2 subtitle, int id) {
        subtitles.put(id, subtitle);
    }

    public void a(d_2 layout, int id) {
        layouts.put(id, layout);
    }

    public void a(boolean visible, int id) {
        if (visible) {
            hidden.remove(id);
        } else {
            hidden.add(id);
        }
    }

    public void a(int id) {
        subtitles.remove(id);
        layouts.remove(id);
        hidden.remove(id);
        disabled.remove(id);
    }

    public void b(int id) {
        disabled.remove(id);
    }

    public void c(int id) {
        disabled.add(id);
    }
}

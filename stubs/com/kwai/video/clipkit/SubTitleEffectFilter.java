/* Stand-in for the vendor clip kit (clipkit) subtitle effect filter (members under the short names its callers use): keeps each subtitle's text config, layout and state by id; draws nothing. */
package com.kwai.video.clipkit;

import android.content.Context;

import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;

import org.wysaid.nativePort.CGESubTitleEffect;

import java.util.LinkedHashMap;
import java.util.Map;

public class SubTitleEffectFilter extends ExternalFilterRequestListenerV2 {
    private final Map<Integer, Entry> subtitles = new LinkedHashMap<>();
    private int nextId = 1;
    private String directory;

    public SubTitleEffectFilter(Context context) {
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /** Adds a disabled subtitle; returns its id. */
    public synchronized int a(a_2 config) {
        int id = nextId++;
        Entry entry = new Entry();
        entry.config = config;
        subtitles.put(id, entry);
        return id;
    }

    /** Adds an enabled subtitle; returns its id. */
    public synchronized int b(a_2 config) {
        int id = a(config);
        subtitles.get(id).enabled = true;
        return id;
    }

    public synchronized void a(a_2 config, int id) {
        Entry entry = subtitles.get(id);
        if (entry != null) {
            entry.config = config;
        }
    }

    public synchronized void a(d_2 layout, int id) {
        Entry entry = subtitles.get(id);
        if (entry != null) {
            entry.layout = layout;
        }
    }

    public synchronized void a(boolean visible, int id) {
        Entry entry = subtitles.get(id);
        if (entry != null) {
            entry.visible = visible;
        }
    }

    public synchronized void a(int id) {
        subtitles.remove(id);
    }

    public synchronized void b(int id) {
        Entry entry = subtitles.get(id);
        if (entry != null) {
            entry.enabled = true;
        }
    }

    public synchronized void c(int id) {
        Entry entry = subtitles.get(id);
        if (entry != null) {
            entry.enabled = false;
        }
    }

    private static final class Entry {
        a_2 config;
        d_2 layout;
        boolean enabled;
        boolean visible = true;
    }

    public enum TextAlignment {
        NORMAL, OPPOSITE, CENTER, LEFT, RIGHT
    }

    /** Text config: a text, b font file, d colour "#rrggbb", f size, g alignment, h effect, i start and j duration (ms). */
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

    /** Layout: a left, b top (view pixels), c scale, d rotation. */
    public static class d_2 {
        public float a;
        public float b;
        public float c;
        public float d;
    }
}

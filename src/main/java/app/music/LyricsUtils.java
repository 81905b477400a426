package app.music;

import android.graphics.Paint;
import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LyricsUtils {

    /**
     * Returns a copy keeping lines that cover [offset, offset + duration]. A line is dropped if it
     * starts after the window, or if its successor already starts at or before offset. Example:
     * starts 0, 5000, 9000 with offset 6000 and duration 2000 keep only 5000.
     */
    public static Lyrics trimLyrics(Lyrics lyrics, long offset, long duration) {
        if (lyrics == null || lyrics.mLines.isEmpty()) {
            return lyrics;
        }
        Lyrics dst = new Lyrics(lyrics);
        Iterator<LyricsLine> i = dst.mLines.iterator();
        while (i.hasNext()) {
            LyricsLine line = i.next();
            if (line.mStart > (offset + duration)) {
                // Too late.
                i.remove();
            } else {
                // Successors are taken from the source list's order.
                int k = lyrics.mLines.indexOf(line);
                if (k < lyrics.mLines.size() - 1 && lyrics.mLines.get(k + 1).mStart <= offset) {
                    // The next line starts at or before offset.
                    i.remove();
                }
            }
        }
        return dst;
    }

    /**
     * Splits each line wider than maxWidth. The longest fitting prefix (at least one character)
     * stays, and the trimmed rest
     * becomes a new line right after it with the same start. The new line is visited next, so a
     * long rest is split again. A whitespace-only rest leaves the line unchanged.
     */
    public static void wrapLines(List<LyricsLine> lyricsLines, Paint paint, int maxWidth) {
        for (int j = 0; j < lyricsLines.size(); ++j) {
            LyricsLine oldText = lyricsLines.get(j);
            int k = oldText.mText.length();
            while (k > 1 && ((int) paint.measureText(oldText.mText, 0, k)) > maxWidth) {
                --k;
            }
            if (k != oldText.mText.length()) {
                String newStr = oldText.mText.substring(k, oldText.mText.length()).trim();
                if (!TextUtils.isEmpty(newStr)) {
                    LyricsLine newText = new LyricsLine();
                    newText.mStart = oldText.mStart;
                    newText.mText = newStr;
                    newText.mMeta = new ArrayList<>();
                    // Walks backwards and inserts at 0 so moved meta entries keep their order.
                    for (int i = oldText.mText.length() - 1; i >= k; --i) {
                        if (oldText.mMeta.size() > i) {
                            newText.mMeta.add(0, oldText.mMeta.remove(i));
                        }
                    }
                    oldText.mText = oldText.mText.substring(0, k);
                    lyricsLines.add(j + 1, newText);
                }
            }
        }
    }
}

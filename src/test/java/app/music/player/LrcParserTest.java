/*
 * Feeds the lyrics parser one LRC text that mixes a byte order mark, CRLF and LF line ends, header
 * tags, a line without brackets, timed lines with and without word timings, and a malformed time,
 * then checks the parsed result; an empty input must give null.
 */
package app.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LrcParserTest {

  @Test
  public void readsTagsTimedLinesAndWordTimings() {
    Lyrics lyrics = new LrcParser().parse(
        "\ufeff[ti:Sunny Loop]\r\n[ar:Aiko Mori]\n[offset:-200]\nno bracket\n"
            + "[01:02.50]la la\n[00:03.125]<100>a<250>b<400>\n[00:04.00]\n[xx:04.00]bad");
    assertEquals("Sunny Loop", lyrics.mTitle);
    assertEquals("Aiko Mori", lyrics.mArtist);
    assertEquals(-200, lyrics.mOffset);
    // Three lines remain: the line without brackets and the one with an unparseable minute are
    // dropped, and the empty [00:04.00] line is kept.
    assertEquals(3, lyrics.mLines.size());
    // 01:02.50 is 62 seconds plus 50 hundredths, 62500 milliseconds; 00:03.125 gives 3125.
    assertEquals(62500, lyrics.mLines.get(0).mStart);
    assertEquals("la la", lyrics.mLines.get(0).mText);

    LyricsLine words = lyrics.mLines.get(1);
    assertEquals(3125, words.mStart);
    assertEquals("ab", words.mText);
    assertEquals(2, words.mMeta.size());
    // Word timings add up: the first word starts at 100 and lasts 250, so the second starts at 100
    // + 250 = 350 and lasts 400.
    assertEquals(100, words.mMeta.get(0).mStart);
    assertEquals(250, words.mMeta.get(0).mDuration);
    assertEquals(350, words.mMeta.get(1).mStart);
    assertEquals(400, words.mMeta.get(1).mDuration);

    assertNull(lyrics.mLines.get(2).mText);
    assertNull(new LrcParser().parse(""));
  }
}

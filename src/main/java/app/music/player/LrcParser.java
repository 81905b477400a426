/*
 * Parses LRC lyrics text into a Lyrics model one line at a time. parse splits the text into lines
 * and passes each one to parseLine. parseLine strips a leading BOM, turns two control characters
 * into apostrophes, stores bracketed header tags (artist, title, total, offset, by) in Lyrics
 * fields, and turns time-tagged lines into LyricsLine entries. parseWords then splits a line body
 * into plain text and per-word timing metas taken from angle-bracket tags. Numbers that fail to
 * parse become 0 through parseInt rather than stopping the parse.
 */
package app.music.player;

import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;
import com.dalrario.kwik.model.LyricsMeta;

import app.music.GenderMapper;
import app.util.io.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Pattern;

public class LrcParser {
  /**
   * Used with matches(), so the whole head must be mm:ss followed by two or three fraction digits,
   * and any extra character rejects the line.
   */
  public static final Pattern TIME_TAG_PATTERN = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2,3}");

  /**
   * Each <start,duration> tag opens a meta at the current text length, with start taken relative
   * to the previous meta; a previous meta with no duration gets that relative start as its
   * duration. Example: '<0,0>A<300,0>B' gives metas starting at 0 and 300, sets the first duration
   * to 300, and yields the text 'AB'.
   */
  public static void parseWords(LyricsLine line, String content) {
    StringBuilder text = new StringBuilder();
    LyricsMeta meta = null;
    for (int i = 0; i < content.length(); i++) {
      char ch = content.charAt(i);
      if (ch == '<') {
        int j = content.indexOf('>', i);
        // An unclosed tag ends parsing, and the text collected so far still becomes the line text.
        if (j == -1) {
          break;
        }

        // Create a new lyrics meta for current word.
        LyricsMeta current = new LyricsMeta(text.length());
        String metaContent = content.substring(i + 1, j);
        String[] components = metaContent.split(",");
        if (components.length >= 1) {
          int relativeStart = parseInt(components[0]);
          current.mStart = relativeStart + (meta == null ? 0 : meta.mStart);
          if (meta != null && meta.mDuration == 0) {
            // The old meta will use start of the current word as its duration.
            meta.mDuration = relativeStart;
          }
        }
        if (components.length >= 2) {
          current.mDuration = parseInt(components[1]);
        }

        // Avoid adding last meta tag as a word.
        if (j + 1 >= content.length()) {
          // A trailing tag only closes the previous word: its duration was already applied above,
          // but the tag itself is not added as a meta.
          break;
        } else {
          line.mMeta.add(current);
        }

        // Append the first word of the set of words after the current meta tag.
        text.append(content.charAt(j + 1));
        // The character right after the tag was appended above, so i moves onto it and the loop's
        // i++ resumes at the next character.
        i = j + 1;
        meta = current;
      } else {
        text.append(ch);
      }
    }
    line.mText = text.toString();
  }

  public static void parseLine(Lyrics lyrics, String input) {
    // Remove BOM character from input segment.
    final String BOM_STRING = "\ufeff";
    input = input.startsWith(BOM_STRING) ? input.substring(1) : input;
    // HACK Fix single quote by replacing wrong unicode character.
    input = input.replaceAll("\u0091", "'").replaceAll("\u0092", "'");

    // Each line must starts with a left bracket.
    if (!input.startsWith("[")) {
      return;
    }

    int rightBracketIndex = input.indexOf(']');
    if (rightBracketIndex == -1) {
      return;
    }
    // Only the text between the opening bracket and the first ']' is read as the head, so only the
    // first tag on a line is used.
    final String HEAD = input.substring(1, rightBracketIndex);
    if (HEAD.startsWith("ar:")) {
      // Artist
      lyrics.mArtist = HEAD.substring(3);
    } else if (HEAD.startsWith("ti:")) {
      // Title
      lyrics.mTitle = HEAD.substring(3);
    } else if (HEAD.startsWith("total:")) {
      // Duration
      lyrics.mDuration = parseInt(HEAD.substring(6));
    } else if (HEAD.startsWith("offset:")) {
      // Offset
      lyrics.mOffset = parseInt(HEAD.substring(7));
    } else if (HEAD.startsWith("by:")) {
      // Producer
      lyrics.mProducer = HEAD.substring(3);
    } else if (TIME_TAG_PATTERN.matcher(HEAD).matches()) {
      // Lyrics line with format like '[mm:ss.00(0)] Lyrics text'.
      LyricsLine line = new LyricsLine();
      int minutes = parseInt(HEAD.substring(0, 2));
      int seconds = parseInt(HEAD.substring(3, 5));
      String subSeconds = HEAD.substring(6);
      // Example: '[01:02.50]' gives 60000 + 2000 + 50*10 = 62500 ms, while a three-digit fraction
      // such as '.500' is taken as milliseconds and also gives 62500.
      line.mStart =
        minutes * 60 * 1000 + seconds * 1000 + parseInt(subSeconds) * (subSeconds.length() == 2 ? 10
          : 1);

      if (input.length() > rightBracketIndex + 1) {
        // Mark the singer type.
        if (input.length() > rightBracketIndex + 2 && input.charAt(rightBracketIndex + 2) == ':') {
          line.mSinger = GenderMapper.mapGender(input.substring(rightBracketIndex + 1, rightBracketIndex + 2));
          if (input.length() > rightBracketIndex + 3) {
            parseWords(line, input.substring(rightBracketIndex + 3));
          }
        } else {
          parseWords(line, input.substring(rightBracketIndex + 1));
        }
      }
      // Timed lines are added even when nothing follows the bracket, and in that case parseWords
      // is not called.
      lyrics.mLines.add(line);
    }
  }

  /**
   * Any text that Integer.parseInt rejects, such as a value with surrounding spaces, gives 0, so
   * callers cannot tell a real 0 from a failure.
   */
  public static int parseInt(String num) {
    try {
      return Integer.parseInt(num);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Returns null for null or empty input; otherwise it returns a Lyrics object, which may hold no
   * lines if nothing matched.
   */
  public Lyrics parse(String lrcContent) {
    if (TextUtils.isEmpty(lrcContent)) {
      return null;
    }
    Lyrics lyrics = new Lyrics();
    String line;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new StringReader(lrcContent));
      while ((line = reader.readLine()) != null) {
        parseLine(lyrics, line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(reader);
    }
    return lyrics;
  }
}

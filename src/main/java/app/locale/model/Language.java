/*
 * Defines the fixed set of selectable languages as shared constant instances. Each one bundles a
 * lookup code, display names, a short button label, an icon resource, a two-color gradient
 * resolved to color values at construction, and a Locale whose country is "IN". ALL_LANGUAGES sets
 * the order the picker lists them in, with ENGLISH last even though it is also DEFAULT. findByCode
 * scans that same array to turn a stored code back into a constant, so listing and lookup cover
 * the same languages.
 */
package app.locale.model;

import android.text.TextUtils;

import com.dalrario.kwik.homepage.R;

import app.common.ResourceUtils;

import java.util.Locale;

public final class Language {
  /**
   * The constants are built when the class is first loaded, and each constructor call resolves its
   * colors through ResourceUtils, so that lookup must already work the first time any code touches
   * Language.
   */
  public static final Language ENGLISH =
          new Language("en", "English", "English", "E",
                  R.drawable.img_language_english,
                  R.color.color_0094ff, R.color.color_13dcff, new Locale("en", "IN"));
  public static final Language HINDI =
          new Language("hi", "\u0939\u093f\u0928\u094d\u0926\u0940", "Hindi", "\u0939\u093f",
                  R.drawable.img_language_hindi,
                  R.color.color_0cc8cc, R.color.color_49e9bb, new Locale("hi", "IN"));
  public static final Language BENGALI =
          new Language("bn", "\u09ac\u09be\u0982\u09b2\u09be", "Bengali", "\u09ac\u09be",
                  R.drawable.img_language_bengali,
                  R.color.color_fe5196, R.color.color_f77062, new Locale("bn", "IN"));
  public static final Language GUJARATI =
          new Language("gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "Gujarati", "\u0a97\u0ac1",
                  R.drawable.img_language_gujarati,
                  R.color.color_ff8000, R.color.color_ffb700, new Locale("gu", "IN"));
  public static final Language MARATHI =
          new Language("mr", "\u092e\u0930\u093e\u0920\u0940", "Marathi", "\u092e",
                  R.drawable.img_language_marathi,
                  R.color.color_0094ff, R.color.color_13dcff, new Locale("mr", "IN"));
  public static final Language TELUGU =
          new Language("te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "Telugu", "\u0c32\u0c41",
                  R.drawable.img_language_telugu,
                  R.color.color_cf27ec, R.color.color_ed87ff, new Locale("te", "IN"));
  public static final Language TAMIL =
          new Language("ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "Tamil", "\u0ba4",
                  R.drawable.img_language_tamil,
                  R.color.color_ff8000, R.color.color_ffb700, new Locale("ta", "IN"));
  public static final Language KANNADA =
          new Language("kn", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "Kannada", "\u0ca1",
                  R.drawable.img_language_kannada,
                  R.color.color_b221ff, R.color.color_d471ff, new Locale("kn", "IN"));
  public static final Language PUNJABI =
          new Language("pa", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "Punjabi", "\u0a2a\u0a70",
                  R.drawable.img_language_punjabi,
                  R.color.color_5821ff, R.color.color_9071ff, new Locale("pa", "IN"));
  public static final Language BHOJPURI =
          new Language("bho", "\u092d\u094b\u091c\u092a\u0941\u0930\u0940", "Bhojpuri", "\u092d",
                  R.drawable.img_language_bhoijpuri,
                  R.color.color_f77062, R.color.color_fe5196, new Locale("bho", "IN"));
  public static final Language MALAYALAM =
          new Language("ml", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "Malayalam", "\u0d2e",
                  R.drawable.img_language_malayalam, R.color.color_f77062, R.color.color_fe5196,
                  new Locale("ml", "IN"));
  public static final Language RAJASTHANI =
          new Language("raj", "\u0930\u093e\u091c\u0938\u094d\u0925\u093e\u0928\u0940", "Rajasthani", "\u0930\u093e",
                  R.drawable.img_language_rajasthani, R.color.color_ffb700, R.color.color_ff8000,
                  new Locale("raj", "IN"));
  public static final Language URDU =
          new Language("ur", "\u0627\u064f\u0631\u062f\u064f\u0648", "Urdu", "\u0627\u064f",
                  R.drawable.img_language_urdu, R.color.color_0cc8cc, R.color.color_49e9bb,
                  new Locale("ur", "IN"));
  public static final Language ODIA =
          new Language("odia", "\u0b13\u0b21\u0b3c\u0b3f\u0b06", "Odia", "\u0b13",
                  R.drawable.img_language_oida, R.color.color_EB7806, R.color.color_FB5700,
                  new Locale("odia", "IN"));
  public static final Language HARYANVI =
          new Language("hrn", "\u0939\u0930\u093f\u092f\u093e\u0923\u0935\u0940", "Haryanvi", "\u0939",
                  R.drawable.img_language_haryvavi, R.color.color_5998FF, R.color.color_592FE5,
                  new Locale("hrn", "IN"));
  /**
   * This order is the display order used by LanguageListProvider. A language defined above but
   * left out of this array can be neither listed nor found by findByCode.
   */
  public static final Language[] ALL_LANGUAGES =
          new Language[]{HINDI, BENGALI, GUJARATI, MARATHI, TAMIL, TELUGU, KANNADA, PUNJABI,
                  BHOJPURI, MALAYALAM, RAJASTHANI, URDU, ODIA, HARYANVI, ENGLISH};
  /**
   * DEFAULT is the same instance as ENGLISH, so identity comparisons against either one match.
   */
  public static final Language DEFAULT = ENGLISH;

  /**
   * This key is compared with the saved current language id. It is not limited to two letters:
   * entries such as "bho" use three.
   */
  public final String code;
  public final String nativeName; // Main native name
  public final String englishName;
  public final String shortName; // Short label shown on the language button
  /**
   * A drawable resource id; LanguageIconPresenter hides the icon view when this is 0.
   */
  public final int iconRes;
  /**
   * Holds exactly two resolved color values, start then end, rather than resource ids.
   * LanguageWindowPresenter fades them to transparent for the row background.
   */
  public final int[] gradientColors;
  /**
   * Its language part is compared with the device default locale's language when a choice is
   * logged.
   */
  public final Locale locale;

  /**
   * Callers pass R.color resource ids for the two gradient colors, but only the resolved values
   * are kept, in gradientColors.
   */
  public Language(String code,
           String nativeName, String englishName,
           String shortName,
           int iconRes, int gradientColorStart,
           int gradientColorEnd, Locale locale) {
    this.code = code;
    this.nativeName = nativeName;
    this.englishName = englishName;
    this.shortName = shortName;
    this.iconRes = iconRes;
    this.gradientColors = new int[]{ResourceUtils.getColorValue(gradientColorStart),
            ResourceUtils.getColorValue(gradientColorEnd)};
    this.locale = locale;
  }

  /**
   * Scans in ALL_LANGUAGES order using TextUtils.equals, which counts null versus a non-null code
   * as unequal. An unknown or null code therefore returns null, not DEFAULT, and callers must
   * handle that. For example, findByCode("ta") returns TAMIL, while findByCode("xx") returns null.
   */
  public static Language findByCode(String code) {
    for (Language language : ALL_LANGUAGES) {
      if (TextUtils.equals(code, language.code)) {
        return language;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return "{" +
            code + ", " +
            nativeName + ", " +
            shortName + '}';
  }
}

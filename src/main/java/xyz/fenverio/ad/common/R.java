package xyz.fenverio.ad.common;

public final class R {
  public static final class attr {
    public static final int ad_advertiser = 0x7f040069;

    public static final int ad_body = 0x7f04006a;

    public static final int ad_call_to_action = 0x7f04006b;

    public static final int ad_head_line = 0x7f04006c;

    public static final int ad_icon = 0x7f04006d;

    public static final int ad_image = 0x7f04006e;

    public static final int ad_name = 0x7f040071;

    public static final int ad_platform = 0x7f040072;

    public static final int ad_price = 0x7f040073;

    public static final int ad_star_rating = 0x7f040074;
  }

  public static final class id {
    public static final int admob = 0x7f090052;
  }

  public static final class styleable {
    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_advertiser}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_advertiser
     */
    public static final int AdViewGroup_ad_advertiser = 0;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_body}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_body
     */
    public static final int AdViewGroup_ad_body = 1;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_call_to_action}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_call_to_action
     */
    public static final int AdViewGroup_ad_call_to_action = 2;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_head_line}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_head_line
     */
    public static final int AdViewGroup_ad_head_line = 3;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_icon}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_icon
     */
    public static final int AdViewGroup_ad_icon = 4;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_image}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_image
     */
    public static final int AdViewGroup_ad_image = 5;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_name}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_name
     */
    public static final int AdViewGroup_ad_name = 6;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_platform}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_platform
     */
    public static final int AdViewGroup_ad_platform = 7;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_price}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_price
     */
    public static final int AdViewGroup_ad_price = 8;

    /**
     * 
     *           <p>
     *           This symbol is the offset where the {@link
     *           xyz.fenverio.ad.common.R.attr#ad_star_rating}
     *           attribute's value can be found in the {@link #AdViewGroup}
     * array.
     *           
     * @attr name xyz.fenverio.ad.common:ad_star_rating
     */
    public static final int AdViewGroup_ad_star_rating = 9;

    /**
     * Attributes that can be used with a AdViewGroup.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <tr><th>Attribute</th></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_advertiser xyz.fenverio.ad.common:ad_advertiser}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_body xyz.fenverio.ad.common:ad_body}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_call_to_action xyz.fenverio.ad.common:ad_call_to_action}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_head_line xyz.fenverio.ad.common:ad_head_line}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_icon xyz.fenverio.ad.common:ad_icon}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_image xyz.fenverio.ad.common:ad_image}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_name xyz.fenverio.ad.common:ad_name}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_platform xyz.fenverio.ad.common:ad_platform}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_price xyz.fenverio.ad.common:ad_price}</code></td></tr>
     * <tr><td><code>{@link #AdViewGroup_ad_star_rating xyz.fenverio.ad.common:ad_star_rating}</code></td></tr>
     * </table>
     * @see #AdViewGroup_ad_advertiser
     * @see #AdViewGroup_ad_body
     * @see #AdViewGroup_ad_call_to_action
     * @see #AdViewGroup_ad_head_line
     * @see #AdViewGroup_ad_icon
     * @see #AdViewGroup_ad_image
     * @see #AdViewGroup_ad_name
     * @see #AdViewGroup_ad_platform
     * @see #AdViewGroup_ad_price
     * @see #AdViewGroup_ad_star_rating
     */
    public static final int[] AdViewGroup = {
      0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
      0x7f04006d, 0x7f04006e, 0x7f040071, 0x7f040072,
      0x7f040073, 0x7f040074
    };
  }
}

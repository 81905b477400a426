/*
 * Data for one country or region row, with a sort key, a display name and codes; the nested
 * comparator orders rows by sortKey and puts the "#" group first.
 */
package app.country.list;

import java.util.Comparator;

/** 国家/地区数据类 */
public final class CountryItem {
  /** 头部 tag */
  public String sortKey;

  public String name;

  public String pinyin;

  public String isoCode;

  public String dialCode;

  public String flagUrl;

  public int position = -1;

  public String getDialCode() {
    return dialCode;
  }

  public String getIsoCode() {
    return isoCode;
  }

  /** 列表排序，"#" 分组排在最前 */
  public static class CountryComparator implements Comparator<CountryItem> {
    @Override
    public int compare(CountryItem item1, CountryItem item2) {
      // If only one key is "#", that item sorts first, so "#" against "A" gives -1. Otherwise
      // plain String order decides, and sortKey must be non-null.
      boolean isTagRes1 = item1.sortKey.equals("#");
      boolean isTagRes2 = item2.sortKey.equals("#");

      if (isTagRes1 ^ isTagRes2) {
        return isTagRes1 ? -1 : 1;
      }

      return item1.sortKey.compareTo(item2.sortKey);
    }
  }
}

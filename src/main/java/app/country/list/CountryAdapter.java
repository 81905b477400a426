/*
 * Binds a list of CountryItem into RecyclerView rows that show the name and, on the first row of
 * each letter group, a header with that row's sortKey. The SectionIndexer methods use the first
 * character of sortKey as the section code. onBindViewHolder pairs getSectionForPosition with
 * getPositionForSection to decide whether a row starts its group. Each view holder takes the
 * adapter's listener once, when it is created, so a later setListener reaches only holders created
 * after it.
 */
package app.country.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleFormats;
import app.util.ViewUtils;

import com.dalrario.kwik.selectcountry.R;
import com.dalrario.kwik.selectcountry.widget.LetterSortedList;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder>
    implements SectionIndexer {

  /**
   * May be null; getItemCount and getItem then behave as for an empty list.
   */
  public List<CountryItem> items;
  public LetterSortedList.OnItemClickListener listener;

  public CountryAdapter(List<CountryItem> items) {
    this.items = items;
  }

  public void setListener(LetterSortedList.OnItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Returns null for a null list or an out-of-range position instead of throwing.
   */
  public CountryItem getItem(int position) {
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so a row keeps no fixed id across setItems.
    return position;
  }

  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  public int getPositionForSection(int sectionCode) {
    // Linear scan that returns the first index whose upper-cased key starts with sectionCode, or
    // -1. Example: keys "A","B","B" with section 'B' (66) return 1.
    for (int j = 0; j < getItemCount(); j++) {
      String section = items.get(j).sortKey;
      if (LocaleFormats.toUpperCaseSafe(section).charAt(0) == sectionCode) {
        return j;
      }
    }
    return -1;
  }

  @Override
  public int getSectionForPosition(int position) {
    // The section code is the first character of sortKey as an int, so "B" gives 66.
    return items.get(position).sortKey.charAt(0);
  }

  @Override
  public void onBindViewHolder(CountryViewHolder holder, int position) {
    // A header appears only when this row is its group's first. Keys "A","B","B" get headers on
    // rows 0 and 1 but not row 2.
    int section = getSectionForPosition(position);
    int sectionStart = getPositionForSection(section);
    holder.bind(getItem(position), position, position == sectionStart);
  }

  @Override
  public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = ViewUtils.inflate(viewGroup, R.layout.select_country_list_item);
    return new CountryViewHolder(view, listener);
  }

  public void setItems(List<CountryItem> data) {
    this.items = data;
    // Without a diff, every visible row is rebound.
    notifyDataSetChanged();
  }

  /** 字母表ViewHolder */
  public static class CountryViewHolder extends RecyclerView.ViewHolder {
    public LetterSortedList.OnItemClickListener listener;
    public TextView sectionView;
    public TextView nameView;

    public CountryViewHolder(View itemView, LetterSortedList.OnItemClickListener listener) {
      super(itemView);
      this.listener = listener;
      this.sectionView = itemView.findViewById(R.id.section_tv);
      this.nameView = itemView.findViewById(R.id.name_tv);
    }

    /**
     * 绑定数据
     *
     * @param country 国家/地区
     * @param position 位置
     * @param isFirstOfSection 是否为该分组的第一项
     */
    public void bind(CountryItem country, int position, boolean isFirstOfSection) {
      // Both branches set visibility because recycled holders may still show an earlier row's
      // header; GONE collapses the space.
      if (country != null && isFirstOfSection) {
        sectionView.setVisibility(View.VISIBLE);
        sectionView.setText(country.sortKey);
      } else {
        sectionView.setVisibility(View.GONE);
      }

      nameView.setText(country != null ? country.name : "");

      // The click listener is replaced on each bind so its captured position matches the row now
      // shown.
      itemView.setOnClickListener(
          (v) -> {
            LetterSortedList.OnItemClickListener listener = this.listener;
            if (listener != null) {
              listener.onItemClick(position);
            }
          });
    }
  }
}

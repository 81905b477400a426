/*
 * Lists countries parsed from resource strings, sorted by CountryComparator and shown through a
 * RecyclerView adapter. setData rebuilds the full list, and filterByKeyword narrows it by name or
 * converted name, reusing the last result when the new keyword extends the old one. A touch on the
 * letter bar shows the chosen letter in an overlay and scrolls to that letter's section. setData
 * must run before any filtering, click listener or letter jump, since those use the adapter it
 * creates.
 */
package com.dalrario.kwik.selectcountry.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.selectcountry.R;

import app.country.list.CountryAdapter;
import app.country.list.CountryItem;
import app.util.LocaleFormats;
import app.util.PinyinConverter;
import app.util.StringUtils2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterSortedList extends FrameLayout {
    public CountryAdapter adapter;
    public ListLetterBar letterBar;
    public TextView selectedLetterView;
    public RecyclerView recyclerView;
    public List<CountryItem> allCountries;
    /**
     * Result of the last non-empty filter, paired with lastFilter; both are null after setData or
     * an empty keyword.
     */
    public List<CountryItem> filteredCountries;
    public String lastFilter;

    public LetterSortedList(Context context) {
        this(context, null);
    }

    public LetterSortedList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSortedList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public static void forceLayoutAndScroll(RecyclerView listView, int pos) {
        // Jumping to the last row and forcing a layout at the current size first means the later
        // jump to pos comes from below, so a LinearLayoutManager brings that row in at the top.
        listView.scrollToPosition(listView.getAdapter().getItemCount() - 1);

        int specw = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY);
        int spech = MeasureSpec.makeMeasureSpec(listView.getHeight(), MeasureSpec.EXACTLY);

        listView.measure(specw, spech);
        listView.layout(listView.getLeft(), listView.getTop(), listView.getRight(), listView.getBottom());

        listView.scrollToPosition(pos);
    }

    public void setData(String[] countries) {
        // setData and filterByKeyword both lock this view, so a filter never runs on a
        // half-replaced list.
        synchronized (LetterSortedList.this) {
            lastFilter = null;
            filteredCountries = null;
            allCountries = parseCountries(countries);

            Collections.sort(allCountries, new CountryItem.CountryComparator());

            adapter = new CountryAdapter(allCountries);

            recyclerView.setAdapter(adapter);
        }
    }

    public void filterByKeyword(String keyword) {
        synchronized (LetterSortedList.this) {
            List<CountryItem> filtered = new ArrayList<>();
            List<CountryItem> source = allCountries;

            if (TextUtils.isEmpty(keyword)) {
                filtered = allCountries;

                lastFilter = null;
                filteredCountries = null;
            } else {
                // A keyword that extends the previous one, such as "ch" after "c", only searches
                // the previous matches, since any match for the longer text also matched the
                // shorter.
                if (lastFilter != null && keyword.startsWith(lastFilter)) {
                    if (filteredCountries != null) {
                        source = filteredCountries;
                    }
                }

                for (CountryItem ci : source) {
                    // Matching is case-sensitive and tests both the display name and flagUrl,
                    // which holds the name converted by PinyinConverter.
                    if ((ci.name != null && ci.name.contains(keyword))
                            || (ci.flagUrl != null && ci.flagUrl.contains(keyword))) {
                        filtered.add(ci);
                    }
                }

                lastFilter = keyword;
                filteredCountries = filtered;
            }

            adapter.setItems(filtered);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setListener(listener);
    }

    public CountryItem getItem(int position) {
        return adapter.getItem(position);
    }

    public final void initViews(Context context) {
        ViewUtils.inflateLayout(this, R.layout.letter_sorted_list, true);

        letterBar = (ListLetterBar) findViewById(R.id.letters_bar);
        selectedLetterView = (TextView) findViewById(R.id.selected_letter_tv);
        recyclerView = (RecyclerView) findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        letterBar.setOnLetterChangedListener(s -> {
          // A null letter, sent when the touch ends, hides the overlay.
          if (TextUtils.isEmpty(s)) {
            selectedLetterView.setVisibility(INVISIBLE);
          } else {
            selectedLetterView.setText(s);
            selectedLetterView.setVisibility(VISIBLE);

            // Scrolls to the adapter's position for the section named by the letter's first
            // character.
            forceLayoutAndScroll(recyclerView, adapter.getPositionForSection(s.charAt(0)));
          }
        });
    }

    public final List<CountryItem> parseCountries(String[] countries) {
        List<CountryItem> items = new ArrayList<>();
        if (countries == null) {
            return items;
        }

        for (int i = 0; i < countries.length; i++) {
            CountryItem item = new CountryItem();

            String entry = countries[i];
            // Entries starting with # carry extra fields. For "#ab_cd Name +12", the ISO code is
            // "AB" (up to the first underscore, uppercased), the name is "Name +12" (after the
            // first space), the dial code is "+12" (from the first plus sign) and the pinyin field
            // is "ab_cd". Other entries set only the name.
            if (entry.startsWith("#")) {
                int spacePos = entry.indexOf(" ");
                item.name = entry.substring(spacePos + 1);
                item.isoCode = StringUtils2.toUpperCaseUs(
                        countries[i].substring(1, countries[i].indexOf("_")));
                item.dialCode = countries[i].substring(countries[i].indexOf("+"));
                item.pinyin = entry.substring(1, spacePos);
            } else {
                item.name = entry;
            }

            item.flagUrl = PinyinConverter.toPinyin(item.name);

            // The sort key is the uppercased first character of the converted name when that
            // character is A to Z, otherwise "#", which matches the letter bar's sections.
            String firstLetter = LocaleFormats.toUpperCaseSafe(item.flagUrl.substring(0, 1));
            if (firstLetter.matches("[A-Z]")) {
                item.sortKey = LocaleFormats.toUpperCaseSafe(firstLetter);
            } else {
                item.sortKey = "#";
            }

            items.add(item);
        }

        return items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

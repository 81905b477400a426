/*
 * Shows a searchable, letter-indexed country list built from a string-array resource and returns
 * the picked country to the caller. Tapping a row puts that row's dial code and ISO code into the
 * result intent and finishes. Typing in the editor goes to a search text watcher, and the clear
 * button empties the editor. finish() adds its own exit animation.
 */
package com.dalrario.kwik.selectcountry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.selectcountry.widget.LetterSortedList;

import app.activity.BaseActivity;
import app.ui.drawable.DrawableFactory;
import app.ui.selectcountry.SearchTextWatcher;
import app.country.list.CountryItem;
import app.util.DensityUtils;

public class SelectCountryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Corner radius of the search box background, converted from 5 dp to pixels once when the
     * class loads.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(5.0F);
    public DesignActionBar actionBar;
    public LetterSortedList countryList;
    public ImageButton clearButton;
    public EditText editor;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_button) {
            // Setting null empties the editor, which also fires the text watcher attached in
            // onCreate.
            editor.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_country);

        actionBar = (DesignActionBar) findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.select_country)
                .setLeftDrawable(R.drawable.ic_titlebar_close);

        findViewById(R.id.search_view)
                .setBackground(DrawableFactory.createRoundRectFromColorRes(android.R.color.white, cornerRadius));

        countryList = (LetterSortedList) findViewById(R.id.country_list);
        countryList.setData(getResources().getStringArray(R.array.countrys));

        countryList.setOnItemClickListener(position -> {
          try {
            CountryItem item = countryList.getItem(position);
            Intent data = new Intent();
            // The extra named COUNTRY_NAME carries the ISO code, not a display name.
            data.putExtra("COUNTRY_CODE", item.getDialCode());
            data.putExtra("COUNTRY_NAME", item.getIsoCode());
            setResult(RESULT_OK, data);
            finish();
          } catch (Exception e) {
            e.printStackTrace();
          }
        });

        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setImageDrawable(
                DrawableFactory.createProgressRingDrawableBasic(R.drawable.inputbox_btn_clear_normal));

        editor = (EditText) findViewById(R.id.editor);
        editor.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public String getPageName() {
        return "SELECT_COUNTRY";
    }

    @Override
    public String getPageUrl() {
        return "ks://selectcountry";
    }
}

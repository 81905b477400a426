/*
 * Drives the country picker through its bridge. Typing narrows the letter-sorted list, and tapping
 * the one remaining row finishes the activity with the chosen dialling code and country code as
 * result extras. A second test checks that the clear button empties the editor and brings back the
 * full list. Both tests first run the design init module on the application context before
 * building the activity.
 */
package com.dalrario.kwik.selectcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.selectcountry.widget.LetterSortedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SelectCountryBridgeImplTest {

  @Test
  public void typingFiltersTheCountriesAndPickingOneReturnsItsCodes() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(SelectCountryBridge.class, new SelectCountryBridgeImpl());
    // Only the country bridge is registered, so the intent below comes from
    // SelectCountryBridgeImpl itself.
    ProxyRegistry.init(bridges);
    Intent intent = ProxyRegistry.get(SelectCountryBridge.class).buildSelectCountryIntent(AppContext.get());
    SelectCountryActivity activity = Robolectric.buildActivity(SelectCountryActivity.class, intent).setup().get();
    LetterSortedList list = activity.findViewById(R.id.country_list);
    assertTrue(list.adapter.getItemCount() > 1);

    ((EditText) activity.findViewById(R.id.editor)).setText("Germ");
    // "Germ" must match exactly one country for the tap on position 0 to pick Germany.
    assertEquals(1, list.adapter.getItemCount());

    RecyclerView recycler = list.recyclerView;
    // A measure spec of 0 is UNSPECIFIED with size 0. Measuring and laying out makes the recycler
    // create a view holder for position 0, which would otherwise be null.
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1080, 1920);
    shadowOf(Looper.getMainLooper()).idle();
    recycler.findViewHolderForAdapterPosition(0).itemView.performClick();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("+49", shadowOf(activity).getResultIntent().getStringExtra("COUNTRY_CODE"));
    // The COUNTRY_NAME extra carries the two-letter code "DE", not a display name.
    assertEquals("DE", shadowOf(activity).getResultIntent().getStringExtra("COUNTRY_NAME"));
  }

  @Test
  public void theClearButtonShowsOnlyOverTextAndEmptiesTheField() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    // Built without an intent, which shows the activity also opens without going through the
    // bridge.
    SelectCountryActivity activity = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
    LetterSortedList list = activity.findViewById(R.id.country_list);
    // The unfiltered count is kept so the check after clearing can show that the filter was fully
    // undone.
    int all = list.adapter.getItemCount();
    View clear = activity.findViewById(R.id.clear_button);
    // Before any text is typed, the clear button starts INVISIBLE.
    assertEquals(View.INVISIBLE, clear.getVisibility());

    ((EditText) activity.findViewById(R.id.editor)).setText("Ger");
    clear.performClick();

    assertEquals("", activity.editor.getText().toString());
    assertEquals(all, list.adapter.getItemCount());
  }
}

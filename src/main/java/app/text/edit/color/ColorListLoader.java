/*
 * Loads the text color palette from a bundled raw JSON resource and turns it into selectable
 * swatch entries. createObservable reads and deserializes the file off the main thread when it is
 * subscribed. parseColors then flattens the colors of solid items into one ColorEntryList and
 * flags the entries that equal the initially selected color.
 */
package app.text.edit.color;

import android.graphics.Color;

import com.dalrario.kwik.sticker.R;

import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.net.paging.PagedResponseHandler;
import app.text.edit.color.model.ColorEntry;
import app.text.edit.color.model.ColorEntryList;
import app.text.edit.color.model.ColorGson;
import app.text.edit.color.model.ColorItem;
import app.text.edit.color.model.SolidColorItem;
import app.network2.SchedulerPools;
import app.util.io.IoUtils;
import io.reactivex.Observable;

import java.io.InputStream;
import java.util.List;

public class ColorListLoader extends PagedResponseHandler<ColorEntryList, ColorEntry> {
  /**
   * A packed ARGB int that must match exactly. Every parsed color equal to it is flagged as
   * selected, duplicates included.
   */
  public final int selectedColor;

  public ColorListLoader(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  @Override
  public Observable<ColorEntryList> createObservable() {
    return Observable.fromCallable(() -> {
      // try-with-resources closes the raw stream even when reading or parsing throws, and
      // fromCallable passes such a failure to the observable's error path.
      try (InputStream is = AppContext.getContext().getResources()
          .openRawResource(R.raw.local_text_colors)) {
        return parseColors(ColorGson.createGson().fromJson(
            IoUtils.readToString(is, "UTF-8"), new ColorListTypeToken(ColorListLoader.this).getType()));
      }
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
  }

  public final ColorEntryList parseColors(List<ColorItem> colorItemList) {
    ColorEntryList colorEntryList = new ColorEntryList();
    for (ColorItem colorItem : colorItemList) {
      // mType is set from the subtype's constructor literal
      if (colorItem.mType == "solid") {
        SolidColorItem solidColorItem = (SolidColorItem) colorItem;
        if (solidColorItem.mColors != null) {
          for (String color : solidColorItem.mColors) {
            try {
              // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#FF0000"
              // yields 0xFFFF0000. A string it cannot parse is reported and skipped, and the
              // remaining colors still load.
              int colorInt = Color.parseColor(color);
              ColorEntry colorEntry = new ColorEntry();
              colorEntry.color = colorInt;
              if (colorInt == selectedColor) {
                colorEntry.selected = true;
              }
              colorEntryList.items.add(colorEntry);
            } catch (IllegalArgumentException e) {
              ErrorReporter.reportError(e);
            }
          }
        }
      }
    }
    return colorEntryList;
  }

}

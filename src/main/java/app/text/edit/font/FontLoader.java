/*
 * Builds the font picker's items from the fonts that StickerManager provides and marks the one
 * whose name matches the current font. The work is deferred until subscription and runs on the
 * async scheduler. When there are no fonts, an empty list is emitted.
 */
package app.text.edit.font;

import android.text.TextUtils;

import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

import app.net.paging.PagedResponseHandler;
import app.sticker.StickerManager;
import app.sticker.font.model.FontItem;
import app.sticker.font.model.FontItemList;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import io.reactivex.Observable;

import java.util.List;

public class FontLoader extends PagedResponseHandler<FontItemList, FontItem> {

  public final String fontName;

  public FontLoader(String fontName) {
    this.fontName = fontName;
  }

  @Override
  public Observable<FontItemList> createObservable() {
    return Observable.fromCallable(()-> {
      FontItemList fontItemList = new FontItemList();
      List<TextFont> fonts = StickerManager.getInstance().getTextFonts();
      if (!CollectionUtils.isEmpty(fonts)) {
        for (TextFont textFont : fonts) {
          FontItem item = new FontItem();
          item.font = textFont;
          // TextUtils.equals treats two nulls as equal. Every font whose name matches is flagged,
          // so duplicate names produce several selected items.
          item.selected = TextUtils.equals(fontName, textFont.mFontName);
          fontItemList.items.add(item);
        }
      }
      return fontItemList;
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);

  }
}

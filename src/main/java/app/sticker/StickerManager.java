package app.sticker;

import android.util.Log;

import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

import app.network.ResponseMapper;
import app.text.service.EditConfigApi;
import sticker.font.model.FontEffectConfig;
import sticker.font.model.FontEffectHolder;

import java.util.Collections;
import java.util.List;

/** The text fonts and effect covers of the server's edit config, as last fetched. */
public final class StickerManager {
  private static final StickerManager INSTANCE = new StickerManager();

  private volatile FontEffectConfig config;

  public static StickerManager getInstance() {
    return INSTANCE;
  }

  /** Fetches the edit config again; the fonts and covers already held stay until it arrives. */
  public void reset() {
    EditConfigApi.getEditConfigApi().fetchEditConfig()
        .map(new ResponseMapper<>())
        .subscribe(this::setConfig, e -> Log.e("StickerManager", "edit config", e));
  }

  private void setConfig(FontEffectHolder holder) {
    if (holder.mConfig != null) {
      config = holder.mConfig;
    }
  }

  public List<TextFont> getTextFonts() {
    FontEffectConfig current = config;
    return current == null || current.mFonts == null
        ? Collections.emptyList() : current.mFonts;
  }

  public String getEffectIcon(String name) {
    FontEffectConfig current = config;
    return current == null || current.mEffectCovers == null ? null : current.mEffectCovers.get(name);
  }
}

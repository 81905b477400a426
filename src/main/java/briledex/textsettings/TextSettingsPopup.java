/*
 * Builds a vertical popup holding two checkboxes and shows it as a drop-down under the anchor
 * view. Each checkbox forwards its new checked state to the current listener. The enable and
 * select setters let the caller sync the popup with the screen's state before or while it is
 * shown.
 */
package briledex.textsettings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalrario.kwik.briledex.R;

/**
 * Popup under the text settings button with a lyrics switch and an essay switch; a switch whose
 * source is missing is disabled.
 */
public class TextSettingsPopup {

  /**
   * Each callback receives the checkbox's state after the change, true when checked.
   */
  public interface TextSettingsListener {
    void onLyricsSwitched(boolean selected);

    void onEssaySwitched(boolean selected);
  }

  /**
   * Kept so refresh() can place the popup under this view on every call.
   */
  public final View anchor;
  public final CheckBox lyricsSwitch;
  public final CheckBox essaySwitch;
  public final PopupWindow popupWindow;
  public TextSettingsListener listener;

  public TextSettingsPopup(View anchor) {
    this.anchor = anchor;
    LinearLayout content = new LinearLayout(anchor.getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundResource(R.color.color_ffffff);
    lyricsSwitch = new CheckBox(anchor.getContext());
    lyricsSwitch.setId(R.id.lyrics_switch);
    lyricsSwitch.setText(R.string.mv_text_settings_lyrics);
    essaySwitch = new CheckBox(anchor.getContext());
    essaySwitch.setId(R.id.essay_switch);
    essaySwitch.setText(R.string.mv_text_settings_essay);
    content.addView(lyricsSwitch);
    content.addView(essaySwitch);
    // The listener field is read at each change rather than captured here, so setListener works
    // before or after construction; while it is null, changes are dropped.
    lyricsSwitch.setOnCheckedChangeListener((button, checked) -> {
      if (listener != null) {
        listener.onLyricsSwitched(checked);
      }
    });
    essaySwitch.setOnCheckedChangeListener((button, checked) -> {
      if (listener != null) {
        listener.onEssaySwitched(checked);
      }
    });
    // Passing true makes the popup focusable; together with setOutsideTouchable, a tap outside the
    // popup dismisses it.
    popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
  }

  public void setEssayEnabled(boolean enabled) {
    essaySwitch.setEnabled(enabled);
  }

  /**
   * CompoundButton.setChecked fires the change listener only when the state actually flips, so
   * this also calls onEssaySwitched; passing the current state calls nothing.
   */
  public void setEssaySelected(boolean selected) {
    essaySwitch.setChecked(selected);
  }

  public void setLyricsEnabled(boolean enabled) {
    lyricsSwitch.setEnabled(enabled);
  }

  /**
   * As with the essay switch, a real change here reaches onLyricsSwitched as well.
   */
  public void setLyricsSelected(boolean selected) {
    lyricsSwitch.setChecked(selected);
  }

  public void setListener(TextSettingsListener listener) {
    this.listener = listener;
  }

  /**
   * Shows the popup only when it is hidden; a second call while shown does nothing, since the
   * checkboxes already show their latest state.
   */
  public void refresh() {
    if (!popupWindow.isShowing()) {
      popupWindow.showAsDropDown(anchor);
    }
  }
}

/*
 * Holds the state handed to every text panel presenter on bind: the host activity, the panel
 * fragment, the project, the player controller, the edit listener and the tab selector. When
 * overrideEditText is non-null, presenters act on that field instead of the panel's own edit text.
 */
package app.sticker.text.panel;

import android.widget.EditText;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.PlayerController;
import app.activity.BaseActivity;
import app.text.editor.TextEditFragment;
import app.sticker.textlabel.selection.ImageSelector;
import app.text.edit.select.TextSelectionController;

public class TextEditContext {
  public BaseActivity session;
  public TextEditFragment panelHost;

  public EditorSdk2.VideoEditorProject project;
  public PlayerController historyManager;

  public boolean dirty;

  public TextEditFragment.Listener editListener;
  public EditText overrideEditText;

  public ImageSelector alignmentPanel;
  public TextSelectionController colorPanel;
}

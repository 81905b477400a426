/*
 * Groups an activity, a bottom sheet fragment, a player controller and a crop callback as public
 * fields, with no behavior.
 */
package app.edit.timeline.bundle;

import app.activity.BaseActivity;
import app.sheet.BottomSheetFragment;
import video.edit.crop.CropFragment;
import app.editor.media.player.PlayerController;

public class TrackBundle {
    public BaseActivity clip;
    public BottomSheetFragment fragment;
    public PlayerController config;
    public CropFragment.CropCallback state;
}

/*
 * Holds the objects the edit panels share through getCallerContext: the host activity, the
 * fragment, the player and the current poster.
 */
package app.poster.edit.model;

import app.activity.BaseActivity;
import app.editor.media.player.PlayerController;
import f.j.d.W.f.PosterInfo;
import app.sheet.ListeningBaseFragment;

public class PosterEditContext {
    public BaseActivity config;
    public ListeningBaseFragment session;
    public PlayerController player;
    public PosterInfo poster;
}

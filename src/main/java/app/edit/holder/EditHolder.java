/*
 * Groups an activity, a listening fragment, a player controller and a stopwatch as public mutable
 * fields, with no behavior of its own.
 */
package app.edit.holder;

import app.activity.BaseActivity;
import app.editor.media.player.PlayerController;
import app.feed.report.Stopwatch;
import app.sheet.ListeningBaseFragment;

public final class EditHolder {
    public BaseActivity activity;

    public ListeningBaseFragment presenter;

    public PlayerController controller;

    public Stopwatch dispatcher;
}

/*
 * Plain container whose public mutable fields tie together a fragment, a Player and the detail
 * activity.
 */
package app.detail.holder;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.torlato.Player;

public class DetailHolder {
    public Fragment fragment;
    public Player config;
    public PhotoDetailActivity activity;
}

/*
 * Carries the lists the adapter copies into extra slots: items becomes the selection list,
 * selected the header positions.
 */
package app.atuser.item.holder;

import com.dalrario.kwik.model.AtUserInfo;

import app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AtUserParams2 {

    public List<AtUserInfo> items = new ArrayList<>();
    public List<Integer> selected = new ArrayList<>();
    public int position;
    public BaseActivity presenter;
}

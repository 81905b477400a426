/*
 * Shared state for the header presenters: the hosting list fragment and the statuses a click
 * should open.
 */
package f.j.d.v.c.h.header;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.page.BaseRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

public class StatusHeaderModel {
    public BaseRecyclerFragment host;

    public List<StatusHeaderItem> statuses = new ArrayList<>();
}

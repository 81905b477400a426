/*
 * Holds a list of status header items; the constructor keeps the given list without copying it.
 */
package app.home.status.model;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import java.util.List;

public class StatusHeaderList {

    public final List<StatusHeaderItem> items;

    public StatusHeaderList(List<StatusHeaderItem> items) {
        this.items = items;
    }
}

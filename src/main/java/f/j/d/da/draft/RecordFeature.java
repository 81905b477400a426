/*
 * Gson-mapped list of filters attached to one recorded segment, identified by segment index; the
 * constructor starts with an empty, mutable filter list.
 */
package f.j.d.da.draft;

import com.dalrario.kwik.filter.model.Filter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class RecordFeature {
    @SerializedName("segmentIndex")
    public final int mSegmentIndex;

    @SerializedName("filters")
    public final List<Filter> mFilters;

    public RecordFeature(int index) {
        mSegmentIndex = index;
        mFilters = new ArrayList<>();
    }
}

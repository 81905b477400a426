/*
 * Wraps the filters parsed from the "filters" JSON key and exposes them as a single page that
 * reports no more pages. It can be parcelled as a typed list and cloned with its own copy of the
 * list, while the Filter objects themselves stay shared.
 */
package com.dalrario.kwik.filter.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.filter.model.Filter;

import app.filter.parcel.FilterResponseCreator;
import app.feed.paging.Pageable;
import app.activity.pagestats.ErrorReporter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FilterResponse implements Pageable<Filter>, Parcelable, Cloneable {

    @SerializedName("filters")
    public List<Filter> mFilters = Collections.emptyList();

    public FilterResponse() {
    }

    @Override
    public List<Filter> getItems() {
        return mFilters;
    }

    @Override
    public boolean hasMore() {
        // Always false: this response never reports further pages.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeTypedList(mFilters);
    }

    public FilterResponse(Parcel src) {
        // Replaces the immutable default with an ArrayList. A null list written by writeTypedList
        // reads back as null.
        mFilters = src.createTypedArrayList(Filter.CREATOR);
    }

    public static final Parcelable.Creator<FilterResponse> CREATOR = new FilterResponseCreator();

    @Override
    public FilterResponse clone() {
        FilterResponse cloned = null;
        try {
            cloned = (FilterResponse) super.clone();
            if (null != mFilters) {
                // Shallow copy: the clone's list can be changed without touching the original, but
                // both lists hold the same Filter objects.
                cloned.mFilters = new ArrayList<>(mFilters);
            }
        } catch (CloneNotSupportedException e) {
            // On failure the error is reported and null is returned, so callers get null rather
            // than an exception.
            ErrorReporter.reportError(e);
        }
        return cloned;
    }
}

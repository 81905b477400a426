/*
 * Rebuilds the strip's SavedState from a Parcel through its Parcel constructor. newArray returns
 * an empty array of the requested size, which the framework needs to unparcel arrays.
 */
package app.fragment.tab.pager.strip;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

public final class SavedStateCreator implements  Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel source) {
        return new PagerSlidingTabStrip.SavedState(source);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }

}

package com.kwai.imsdk.internal.db;

import java.io.Serializable;

/** A group's place: point of interest and its coordinates. */
public class GroupLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mPoi;
    public long mPoiId;
    public double mLatitude;
    public double mLongitude;
}

/*
 * Restores WebViewIntentParams from a Parcel via its Parcel constructor and makes
 * WebViewIntentParams arrays of a requested size, the two hooks Parcelable unmarshalling calls.
 */
package app.webview.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;

public final class WebViewIntentParamsCreator implements Parcelable.Creator<WebViewIntentParams> {
    @Override
    public WebViewIntentParams createFromParcel(Parcel parcel) {
        return new WebViewIntentParams(parcel);
    }

    @Override
    public WebViewIntentParams[] newArray(int size) {
        return new WebViewIntentParams[size];
    }
}

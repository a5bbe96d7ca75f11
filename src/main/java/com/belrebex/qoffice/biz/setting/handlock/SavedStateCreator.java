/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a Parcel and allocates
 * SavedState arrays of the requested size.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public LockPatternView.SavedState createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel);
    }

    @Override
    public LockPatternView.SavedState[] newArray(int i) {
        return new LockPatternView.SavedState[i];
    }

}

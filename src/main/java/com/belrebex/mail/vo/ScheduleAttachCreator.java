/*
 * Parcelable creator for ScheduleAttach: createFromParcel delegates to the Parcel constructor and
 * newArray returns a ScheduleAttach array of the given size, behind the untyped interface methods.
 */
package com.belrebex.mail.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleAttachCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readScheduleAttach(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newScheduleAttachArray(size);
    }

    public ScheduleAttach readScheduleAttach(Parcel source) {

        return new ScheduleAttach(source);

    }

    public ScheduleAttach[] newScheduleAttachArray(int size) {
        return new ScheduleAttach[size];
    }
}

/*
 * Provides a Parcelable base that holds an optional parent superState and writes it into the
 * parcel before anything else. The shared EMPTY_STATE stands for having no parent state. CREATOR
 * accepts only a parcel whose stored state is null and returns EMPTY_STATE for it. The parcel
 * constructor turns a null read into EMPTY_STATE, so instances built from a parcel never hold
 * null.
 */
package com.heytap.wearable.support.recycler.v4;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    /**
     * Built through the no-argument constructor, so its own superState is null. Writing it stores
     * a null parcelable, which CREATOR reads back as EMPTY_STATE.
     */
    public static final AbsSavedState EMPTY_STATE = new AbsSavedState() {
    };
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new Parcelable.ClassLoaderCreator<AbsSavedState>() {
        @Override // android.os.Parcelable.Creator
        public final AbsSavedState createFromParcel(Parcel parcel) {
            // A parcel written by an instance with a non-null superState cannot be read through
            // this creator and throws IllegalStateException.
            if (parcel.readParcelable(null) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return AbsSavedState.EMPTY_STATE;
        }

        @Override // android.os.Parcelable.ClassLoaderCreator
        public final AbsSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            // Applies the same check as the one-argument form, but reads the stored state with the
            // given class loader.
            Parcelable readParcelable = parcel.readParcelable(classLoader);
            if (readParcelable != null) {
                throw new IllegalStateException("superState must be null");
            }
            return AbsSavedState.EMPTY_STATE;
        }

        @Override // android.os.Parcelable.Creator
        public final AbsSavedState[] newArray(int size) {
            return new AbsSavedState[size];
        }
    };
    public final Parcelable superState;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }

    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }
}

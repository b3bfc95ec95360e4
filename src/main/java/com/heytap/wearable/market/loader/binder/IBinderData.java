package com.heytap.wearable.market.loader.binder;

import android.os.Parcelable;

import app.model.LocalStatus;
import app.model.ResourceType;

/**
 * Extends Parcelable, so every implementation must write itself to a Parcel and be readable back.
 */
public interface IBinderData extends Parcelable {
    ResourceType getDetail();

    long getBinderId();

    long getCreateTime();

    long getSize();

    int getType();

    String getAppName();

    int getCount();

    int getFlags();

    String getPkgName();

    int getStatus();

    LocalStatus getSnapshot();

    long getUpdateTime();

    boolean isInstalled();
}

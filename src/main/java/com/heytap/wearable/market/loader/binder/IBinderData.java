/*
 * Defines a Parcelable contract of getters for a resource's type, size, version, app and package
 * identity, page and card placement, local status and detail flag.
 */
package com.heytap.wearable.market.loader.binder;

import android.os.Parcelable;

import app.model.LocalStatus;
import app.model.ResourceType;

public interface IBinderData extends Parcelable {
    ResourceType getResourceType();

    long getSize();

    long getVerCode();

    long getAppId();

    int getPageId();

    String getAppName();

    int getCardId();

    int getPositionInPage();

    String getPkgName();

    int getPositionInCard();

    LocalStatus getLocalStatus();

    long getVerId();

    boolean isDetail();
}

/*
 * Immutable value holding an app's detail data (size text, developer, download figures,
 * description, screenshots), with field-by-field equality, a matching hash and a debug string.
 * Equality and hashing cover all seven fields, so an instance used as a map key must not have its
 * screenshot list changed afterwards.
 */
package app.download;

import app.detail.LongHashUtil;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppDetail {
    public final long appId;
    public final String sizeDesc;
    public final String developer;
    public final long downloadCount;
    public final String downloadDesc;
    public final String description;
    public final List<String> screenshots;

    /**
     * Nothing is null-checked, and the list is kept by reference, not copied.
     */
    public AppDetail(long appId, String sizeDesc, String developer, long downloadCount, String downloadDesc, String description, List<String> screenshots) {
        this.appId = appId;
        this.sizeDesc = sizeDesc;
        this.developer = developer;
        this.downloadCount = downloadCount;
        this.downloadDesc = downloadDesc;
        this.description = description;
        this.screenshots = screenshots;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof AppDetail)) return false;
        AppDetail o = (AppDetail)other;

        if(this.appId != o.appId) return false;
        if(!Intrinsics.areEqual(this.sizeDesc, o.sizeDesc)) return false;
        if(!Intrinsics.areEqual(this.developer, o.developer)) return false;
        if(this.downloadCount != o.downloadCount) return false;
        if(!Intrinsics.areEqual(this.downloadDesc, o.downloadDesc)) return false;
        if(!Intrinsics.areEqual(this.description, o.description)) return false;
        if(!Intrinsics.areEqual(this.screenshots, o.screenshots)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with appId times 31, then folds in each field in the order equals checks them; a
        // field added to equals must be added here too.
        int hash = Long.hashCode(this.appId) * 0x1F;
        hash = ObjectHashHelper.combineHash(this.sizeDesc, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.developer, hash, 0x1F);
        hash = LongHashUtil.combineLongHash(this.downloadCount, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.downloadDesc, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.description, hash, 0x1F);
        // The list is the last term and is added without another multiply; it is dereferenced
        // directly, so hashCode needs a non-null list although equals accepts null.
        return this.screenshots.hashCode() + hash;
    }

    @Override
    public String toString() {
        // Some labels are shortened (dlCount, dlDesc, desc), and the prefix is Detail rather than
        // the class name.
        return "Detail(appId="
                + this.appId
                + ", sizeDesc="
                + this.sizeDesc
                + ", developer="
                + this.developer
                + ", dlCount="
                + this.downloadCount
                + ", dlDesc="
                + this.downloadDesc
                + ", desc="
                + this.description
                + ", screenshots="
                + this.screenshots
                + ")";
    }

}

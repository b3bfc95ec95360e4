/*
 * Download task record made of fixed identity and origin fields plus a mutable progress, status,
 * pause reason, deleted flag and creation time. It is built through the primary constructor,
 * through a mask-driven constructor that substitutes defaults, or through copy, which merges an
 * existing task's values with new arguments. All three paths end in the primary constructor's null
 * checks. Equality and hashing cover every field, mutable ones included, so a task whose status or
 * progress changes is no longer found under its old hash in a set or map.
 */
package app.download;

import com.heytap.wearable.market.statistics.StatisticsInfo;
import app.detail.LongHashUtil;
import app.ids.BuilderHelper;
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.SourceType;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class DownloadTask {
    public final long appId;
    public final long versionId;
    public final String pkgName;
    public final String appName;
    public final long versionCode;
    public final boolean isDetail;
    public final StatisticsInfo statistics;
    public final SourceType source;
    public final long sortKey;
    public final DownloadType downloadType;
    /**
     * From here on the fields are mutable; only downloadStatus and taskReason have setters, and
     * the rest are written directly.
     */
    public float progress;
    public LocalStatus downloadStatus;
    public PauseReason taskReason;
    public boolean deleted;
    public long createTime;

    /**
     * Parameters ext and from are stored as statistics and source, and the null-check messages
     * keep the parameter names. Every reference argument must be non-null; only the primitives go
     * unchecked.
     */
    public DownloadTask(long appId, long versionId, String pkgName, String appName, long versionCode, boolean isDetail, StatisticsInfo ext, SourceType from, long sortKey, DownloadType downloadType, float progress, LocalStatus downloadStatus, PauseReason taskReason, boolean deleted, long createTime) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(ext, "ext");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(downloadStatus, "downloadStatus");
        Intrinsics.checkNotNullParameter(taskReason, "taskReason");

        this.appId = appId;
        this.versionId = versionId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.isDetail = isDetail;
        this.statistics = ext;
        this.source = from;
        this.sortKey = sortKey;
        this.downloadType = downloadType;
        this.progress = progress;
        this.downloadStatus = downloadStatus;
        this.taskReason = taskReason;
        this.deleted = deleted;
        this.createTime = createTime;
    }

    // Bits in flags select the default value for the matching argument.
    public DownloadTask(long appId, long versionId, String pkgName, String appName, long versionCode, boolean isDetail, StatisticsInfo statistics, SourceType source, long sortKey, DownloadType downloadType, float progress, LocalStatus downloadStatus, PauseReason taskReason, boolean deleted, long createTime, int flags) {
        // Mask bit 1 << n belongs to the n-th argument, counting from appId at 0, which is the
        // same layout copy uses; only bits 0x80 and 0x400 to 0x4000 are read here. Example: flags
        // 0x4C00 yields progress 0, status UNKNOWN and createTime from the current clock, and
        // keeps taskReason and source as passed.
        this(appId,
                versionId,
                pkgName,
                appName,
                versionCode,
                isDetail,
                statistics,
                (((flags & 0x80) != 0) ? SourceType.FROM_WEAR : source),
                sortKey,
                downloadType,
                (((flags & 0x400) != 0) ? 0f : progress),
                (((flags & 0x800) != 0) ? LocalStatus.UNKNOWN : downloadStatus),
                (((flags & 0x1000) != 0) ? PauseReason.UNKNOWN : taskReason),
                (((flags & 0x2000) != 0) ? false : deleted),
                (((flags & 0x4000) != 0) ? System.currentTimeMillis() : createTime));
    }

    // Bits in flags select which values are taken from task instead of the arguments.
    public static DownloadTask copy(DownloadTask task, long appId, long versionId, String pkgName, String appName, long versionCode, boolean isDetail, StatisticsInfo statistics, SourceType source, long sortKey, DownloadType downloadType, float progress, LocalStatus downloadStatus, PauseReason taskReason, boolean deleted, long createTime, int flags) {
        // The mask has the opposite sense to the constructor's: a set bit keeps the task's value
        // and a clear bit takes the argument. Example: 0x77FF (all fifteen bits except 0x800)
        // returns a task equal to the original except for the new downloadStatus, and 0x7FFF gives
        // an equal copy.
        long appId0 = ((flags & 1) != 0) ? task.appId : appId;
        long versionId0 = ((flags & 2) != 0) ? task.versionId : versionId;
        String pkgName0 = ((flags & 4) != 0) ? task.pkgName : pkgName;
        String appName0 = ((flags & 8) != 0) ? task.appName : appName;
        long versionCode0 = ((flags & 0x10) != 0) ? task.versionCode : versionCode;
        boolean isDetail0 = ((flags & 0x20) != 0) ? task.isDetail : isDetail;
        StatisticsInfo statistics0 = ((flags & 0x40) != 0) ? task.statistics : statistics;
        SourceType source0 = ((flags & 0x80) != 0) ? task.source : source;
        long sortKey0 = ((flags & 0x100) != 0) ? task.sortKey : sortKey;
        DownloadType downloadType0 = ((flags & 0x200) != 0) ? task.downloadType : downloadType;
        float progress0 = ((flags & 0x400) != 0) ? task.progress : progress;
        LocalStatus downloadStatus0 = ((flags & 0x800) != 0) ? task.downloadStatus : downloadStatus;
        PauseReason taskReason0 = ((flags & 0x1000) != 0) ? task.taskReason : taskReason;
        boolean deleted0 = ((flags & 0x2000) != 0) ? task.deleted : deleted;
        long createTime0 = ((flags & 0x4000) != 0) ? task.createTime : createTime;
        Objects.requireNonNull(task);

        // The checks run on the merged values, so an argument whose bit is set may be null without
        // failing.
        Intrinsics.checkNotNullParameter(pkgName0, "pkgName");
        Intrinsics.checkNotNullParameter(appName0, "appName");
        Intrinsics.checkNotNullParameter(statistics0, "ext");
        Intrinsics.checkNotNullParameter(source0, "from");
        Intrinsics.checkNotNullParameter(downloadType0, "downloadType");
        Intrinsics.checkNotNullParameter(downloadStatus0, "downloadStatus");
        Intrinsics.checkNotNullParameter(taskReason0, "taskReason");

        // This goes through the primary constructor, not the mask one, so no field gets a default;
        // createTime changes only when bit 0x4000 is clear and a new time is passed.
        return new DownloadTask(appId0,
                versionId0,
                pkgName0,
                appName0,
                versionCode0,
                isDetail0,
                statistics0,
                source0,
                sortKey0,
                downloadType0,
                progress0,
                downloadStatus0,
                taskReason0,
                deleted0,
                createTime0);
    }

    /**
     * There is no null check here, yet hashCode dereferences downloadStatus, so callers must pass
     * non-null; changing the status also changes equals and hashCode.
     */
    public final void setDownloadStatus(LocalStatus status) {
        this.downloadStatus = status;
    }

    /**
     * Same rule as setDownloadStatus: taskReason must stay non-null for hashCode.
     */
    public final void setTaskReason(PauseReason taskReason) {
        this.taskReason = taskReason;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof DownloadTask)) return false;
        DownloadTask o = (DownloadTask)other;

        // Fields are compared in declaration order: enum-typed fields by reference, and the
        // strings and statistics through null-tolerant equality.
        if(this.appId != o.appId) return false;
        if(this.versionId != o.versionId) return false;
        if(!Intrinsics.areEqual(this.pkgName, o.pkgName)) return false;
        if(!Intrinsics.areEqual(this.appName, o.appName)) return false;
        if(this.versionCode != o.versionCode) return false;
        if(this.isDetail != o.isDetail) return false;
        if(!Intrinsics.areEqual(this.statistics, o.statistics)) return false;
        if(this.source != o.source) return false;
        if(this.sortKey != o.sortKey) return false;
        if(this.downloadType != o.downloadType) return false;
        // Unlike ==, Float.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        // This matches Float.hashCode below, so equal tasks hash alike.
        if(Float.compare(this.progress, o.progress) != 0) return false;
        if(this.downloadStatus != o.downloadStatus) return false;
        if(this.taskReason != o.taskReason) return false;
        if(this.deleted != o.deleted) return false;
        if(this.createTime != o.createTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in equals order with multiplier 31; booleans add 1 or 0, and
        // createTime is added last without another multiply.
        int hash = Long.hashCode(this.appId) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.versionId, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.pkgName, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.appName, hash, 0x1F);
        hash = LongHashUtil.combineLongHash(this.versionCode, hash, 0x1F);
        hash = (hash + (this.isDetail ? 1 : 0)) * 0x1F;
        // statistics, source, downloadType, downloadStatus and taskReason are dereferenced
        // directly, relying on them being non-null.
        hash = (this.statistics.hashCode() + hash) * 0x1F;
        hash = (this.source.hashCode() + hash) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.sortKey, hash, 0x1F);
        hash = (this.downloadType.hashCode() + hash) * 0x1F;
        hash = (Float.hashCode(this.progress) + hash) * 0x1F;
        hash = (this.downloadStatus.hashCode() + hash) * 0x1F;
        hash = (this.taskReason.hashCode() + hash) * 0x1F;
        hash = (hash + (this.deleted ? 1 : 0)) * 0x1F;
        return Long.hashCode(this.createTime) + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Some labels differ from the field names (verId, verCode, ext, from, percent, isDelete),
        // so logs should be searched by these.
        builder.append("DownloadTask(appId=");
        builder.append(this.appId);
        builder.append(", verId=");
        builder.append(this.versionId);
        builder.append(", pkgName=");
        builder.append(this.pkgName);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", verCode=");
        builder.append(this.versionCode);
        builder.append(", isDetail=");
        builder.append(this.isDetail);
        builder.append(", ext=");
        builder.append(this.statistics);
        builder.append(", from=");
        builder.append(this.source);
        BuilderHelper.appendLong(builder, ", sortKey=", this.sortKey, ", downloadType=");
        return builder.append(this.downloadType).append(", percent=").append(this.progress).append(", downloadStatus=").append(this.downloadStatus)
                .append(", taskReason=").append(this.taskReason).append(", isDelete=").append(this.deleted).append(", createTime=").append(this.createTime)
                .append(")").toString();
    }

}

/*
 * Holds app settings in the "hmk_config" SharedPreferences through a single INSTANCE. Each setting
 * is a ReadWriteProperty that is read or written together with the KProperty at a fixed index in
 * delegatedProperties. The static block builds INSTANCE first, then the delegates from its
 * preferences, and seeds an in-memory download sort key counter from the stored value. The privacy
 * and auto-upgrade setters write their value and then re-initialise job services. The network tip
 * level is stored as a MobileDataLimit code and read back by getAutoUpgradeLimit.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import app.lifecycle.AppGlobals;
import app.pref.BooleanPreference;
import app.pref.IntPreference;
import app.pref.LongPreference;
import app.pref.PreferenceStore;
import app.util.DeviceInfo2;

import com.heytap.wearable.market.component.service.AutoUpgradeJobService;
import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.component.service.UpgradeJobService;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

@SuppressLint("StaticFieldLeak")
public final class AppSettings extends PreferenceStore {
    /**
     * Indexes used in this class: 0 privacy, 1 network tip level, 2 tip-set flag, 7 download sort
     * key, 11 auto-upgrade enable.
     */
    public static final KProperty[] delegatedProperties;
    public static final ReadWriteProperty privacyPref;
    public static final ReadWriteProperty networkTipPref;
    public static final ReadWriteProperty networkTipSetPref;
    public static final ReadWriteProperty blueNetworkTipPref;
    public static final ReadWriteProperty watchFaceTipPref;
    public static final ReadWriteProperty uiTipPref;
    public static final ReadWriteProperty networkPermissionPref;
    public static final ReadWriteProperty downloadSortKeyPref;
    public static final AtomicLong downloadSortKey;
    public static final ReadWriteProperty autoUpgradeTibPref;
    public static final ReadWriteProperty autoUpgradeIntervalPref;
    public static final ReadWriteProperty upgradeIntervalPref;
    public static final ReadWriteProperty autoUpgradeEnablePref;
    public static final AppSettings INSTANCE;

    static {
        // Property references passed to the preference delegates
        delegatedProperties = new KProperty[]{
                new MutablePropertyReference1Impl(AppSettings.class, "privacySp", "getPrivacySp()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "networkTipInt", "getNetworkTipInt()I", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "isNetworkTipSet", "isNetworkTipSet()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "blueNetworkTip", "getBlueNetworkTip()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "watchFaceTip", "getWatchFaceTip()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "uiTip", "getUiTip()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "isNetworkPermission", "isNetworkPermission()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "downloadSortKeySp", "getDownloadSortKeySp()J", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "isAutoUpgradeTib", "isAutoUpgradeTib()Z", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "autoUpgradeInterval", "getAutoUpgradeInterval()J", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "upgradeInterval", "getUpgradeInterval()J", 0),
                new MutablePropertyReference1Impl(AppSettings.class, "autoUpgradeSp", "getAutoUpgradeSp()Z", 0)
        };
        // INSTANCE is assigned before any delegate is built, since the delegates are created from
        // its preferences.
        AppSettings settings = new AppSettings();
        INSTANCE = settings;
        privacyPref = PreferenceStore.booleanPreference$default(settings, "hmk_privacy", false, 2, null);
        SharedPreferences preferences = settings.getPreferences();
        // The network tip level is an int with a default of 0, which getAutoUpgradeLimit reads as
        // ALWAYS.
        networkTipPref = new IntPreference(preferences, "hmk_network_tip", 0);
        networkTipSetPref = PreferenceStore.booleanPreference$default(settings, "hmk_network_tip_set", false, 2, null);
        // The blue network, watch face and UI tip flags are created with a default of true.
        blueNetworkTipPref = settings.booleanPreference("hmk_blue_network_tip", true);
        watchFaceTipPref = settings.booleanPreference("hmk_watch_face_tip", true);
        uiTipPref = settings.booleanPreference("hmk_ui_tip", true);
        networkPermissionPref = PreferenceStore.booleanPreference$default(settings, "hmk_network_permission", false, 2, null);
        downloadSortKeyPref = PreferenceStore.longPreference$default(settings, "hmk_download_sort_key", 0L, 2, null);
        // Seeds the counter with the last stored sort key, so keys keep rising after a restart.
        downloadSortKey = new AtomicLong(((Number) downloadSortKeyPref.getValue(settings, delegatedProperties[7])).longValue());
        autoUpgradeTibPref = settings.booleanPreference("hmk_auto_upgrade_tib", true);
        autoUpgradeIntervalPref = PreferenceStore.longPreference$default(settings, "hmk_auto_upgrade_interval", 0L, 2, null);
        upgradeIntervalPref = PreferenceStore.longPreference$default(settings, "hmk_upgrade_interval", 0L, 2, null);
        autoUpgradeEnablePref = PreferenceStore.booleanPreference$default(settings, "hmk_auto_upgrade_enable", false, 2, null);
    }

    // The names other callers use for the delegates above.
    public static final KProperty[] $$delegatedProperties = delegatedProperties;
    /**
     * Each alias refers to the same delegate object as the field it copies, so reads and writes
     * through either one match.
     */
    public static final ReadWriteProperty autoUpgradeTib$delegate = autoUpgradeTibPref;
    public static final ReadWriteProperty clickBlueNetworkTip$delegate = blueNetworkTipPref;
    public static final ReadWriteProperty networkPermission$delegate = networkPermissionPref;
    public static final ReadWriteProperty showUiTipDelegate = uiTipPref;
    public static final ReadWriteProperty jobIntervalDelegate = autoUpgradeIntervalPref;
    public static final ReadWriteProperty upgradeIntervalDelegate = upgradeIntervalPref;

    public AppSettings() {
        // Uses the application context from AppGlobals and the "hmk_config" store name.
        super(AppGlobals.getContext(), "hmk_config");
    }

    public final long nextDownloadSortKey() {
        // The atomic increment gives concurrent callers distinct keys, and the new key is then
        // persisted. With 41 stored, the call returns 42 and writes 42.
        long sortKey = downloadSortKey.incrementAndGet();
        Long value = Long.valueOf(sortKey);
        ((LongPreference) downloadSortKeyPref).setValue(INSTANCE, delegatedProperties[7], value);
        return sortKey;
    }

    public final boolean isNetworkTipSet() {
        return ((Boolean) networkTipSetPref.getValue(this, delegatedProperties[2])).booleanValue();
    }

    public final boolean isAutoUpgradeEnabled() {
        ReadWriteProperty pref = autoUpgradeEnablePref;
        return ((Boolean) pref.getValue(this, delegatedProperties[11])).booleanValue();
    }

    public final MobileDataLimit getAutoUpgradeLimit() {
        MobileDataLimit limit;
        ReadWriteProperty pref = networkTipPref;
        // Reads the stored level and maps it by MobileDataLimit code: 0 ALWAYS, 1 OVER_10M, 2
        // OVER_20M, 3 OVER_30M. Any other value, such as 4 or 7, gives NEVER.
        int tipLevel = ((Number) pref.getValue(this, delegatedProperties[1])).intValue();

        switch (tipLevel) {
            case 0:
                limit = MobileDataLimit.ALWAYS;
                break;
            case 1:
                limit = MobileDataLimit.OVER_10M;
                break;
            case 2:
                limit = MobileDataLimit.OVER_20M;
                break;
            case 3:
                limit = MobileDataLimit.OVER_30M;
                break;
            default:
                limit = MobileDataLimit.NEVER;
                break;
        }
        return limit;
    }

    public final boolean isPrivacyGranted() {
        boolean granted = ((Boolean) privacyPref.getValue(this, delegatedProperties[0])).booleanValue();
        // A false stored flag still yields true when DeviceInfo2.isNormalMode() reports true.
        if (!granted && DeviceInfo2.isNormalMode()) {
            granted = true;
        }

        return granted;
    }

    public final void setAutoUpgradeEnabled(final boolean enabled) {
        ((BooleanPreference) autoUpgradeEnablePref).setValue(this, delegatedProperties[11], enabled);
        // Called after the write, so the job setup runs with the new value already stored.
        AutoUpgradeJobService.initJob();
    }

    public final void setNetworkTipLevel(MobileDataLimit limit) {
        // Stores the enum's code, so setting OVER_20M stores 2 and getAutoUpgradeLimit returns
        // OVER_20M again.
        int level = limit.code;


        networkTipPref.setValue(this, delegatedProperties[1], level);

        // Marks the level as chosen; isNetworkTipSet reads this flag.
        networkTipSetPref.setValue(this, delegatedProperties[2], Boolean.TRUE);
    }

    public final void setPrivacyAccepted(final boolean accepted) {
        ((BooleanPreference) privacyPref).setValue(this, delegatedProperties[0], accepted);
        // Setting the privacy flag, true or false, re-initialises both job services and starts
        // package task setup.
        AutoUpgradeJobService.initJob();
        UpgradeJobService.initJob();
        PackageTaskService.Companion.startInit();
    }

    /**
     * code is the int stored by setNetworkTipLevel. maxBytes is a byte threshold in binary
     * megabytes: OVER_10M is 10 × 1024 × 1024 = 10485760. ALWAYS uses -1 and NEVER uses
     * Long.MAX_VALUE.
     */
    public enum MobileDataLimit {
        ALWAYS(0, -1L),
        OVER_10M(1, 10485760L),
        OVER_20M(2, 20971520L),
        OVER_30M(3, 31457280L),
        NEVER(4, Long.MAX_VALUE);

        public final int code;
        public final long maxBytes;

        MobileDataLimit(int code, long maxBytes) {
            this.code = code;
            this.maxBytes = maxBytes;
        }
    }
}

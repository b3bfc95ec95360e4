/*
 * Singleton helper for instant apps. isInstant queries a shortcut content provider for a package
 * row and reads its installed flag. onInstallResult removes a package from installingPackages,
 * maps its PauseReason to a success or failure LocalStatus and calls sendStatus. sendStatus builds
 * a protobuf AppCommandMsg, with a header carrying a fresh anchor and command id 5 and a body
 * carrying the package and status, and passes it to MessageSender.send under the header's command
 * id.
 */
package app.instant;

import android.database.Cursor;
import android.net.Uri;

import app.ids.IdHelper;
import app.lifecycle.AppGlobals;
import app.log.Logger;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.SourceType;

import com.google.protobuf.GeneratedMessageLite;
import com.heytap.wearable.market.data.proto.Proto;
import com.oplus.wearable.oaf.MessageSender;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstantStorage {
    public static final InstantStorage instance = new InstantStorage();
    /**
     * Backed by a ConcurrentHashMap, so threads can add and remove package names without external
     * locking.
     */
    public static final Set<String> installingPackages = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static final Uri shortcutUri = Uri.parse("content://com.nearme.instant.record/shortcut");

    public final boolean isInstant(String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        try {
            // Selects rows whose PKG column equals pkgName; the name is passed as a bound
            // argument, not concatenated into the selection.
            Cursor cursor = AppGlobals.getContentResolver2().query(shortcutUri, null, "PKG=?", new String[]{pkgName}, null);
            if (cursor == null) {
                return false;
            }
            Throwable failure = null;
            try {
                int columnIndex = cursor.getColumnIndex("installed");
                // Only the first matching row is read; no row at all gives false, and an installed
                // value of 0 gives false.
                return cursor.moveToNext() && cursor.getInt(columnIndex) != 0;
            } catch (Throwable thrown) {
                failure = thrown;
                throw thrown;
            } finally {
                // The cursor is closed on every exit path, and the failure is passed along so a
                // close error does not hide the original one.
                IdHelper.closeFinally(cursor, failure);
            }
        } catch (Exception unused) {
            Logger.error("InstantStorage", "NOT SUPPORT INSTANT");
            return false;
        }
    }

    public final void onInstallResult(String pkgName, PauseReason pauseReason) {
        installingPackages.remove(pkgName);
        // Only DELETE_INSTALL_SUCCESS counts as a successful install; every other reason is
        // reported as INSTALL_FAIL with that reason attached.
        sendStatus(pkgName, pauseReason == PauseReason.DELETE_INSTALL_SUCCESS ? LocalStatus.INSTALL_SUCCESS : LocalStatus.INSTALL_FAIL, pauseReason);
    }

    public final void sendStatus(final String pkgName, final LocalStatus localStatus, final PauseReason pauseReason) {
        Proto.AppCommandMsg.Builder msgBuilder = Proto.AppCommandMsg.newBuilder();
        Proto.MsgHeader.Builder headerBuilder = Proto.MsgHeader.newBuilder();
        String anchor = UUID.randomUUID().toString();
        // The anchor is a random UUID with its dashes removed, so its 36 characters become 32 hex
        // digits.
        msgBuilder.setHeader(headerBuilder.setActionAnchor(StringsKt.replace(anchor, "-", "", false))
                .setCommandId(5).setProtocolVersion(1).build());
        Proto.MsgBody.Builder bodyBuilder = Proto.MsgBody.newBuilder();
        Proto.ActiveAppStatusInfo.Builder statusBuilder = Proto.ActiveAppStatusInfo.newBuilder()
                .setAppInfo(Proto.AppInfo.newBuilder().setPkgName(pkgName).setVersion("0").setType(14).build())
                .setActiveStatus(localStatus.code).setReason(pauseReason.code);
        SourceType sourceType = SourceType.FROM_HEALTH;
        Proto.ActiveAppFrom from;
        // sourceType is fixed to FROM_HEALTH here, so every message is sent with FROM_HEALTH as
        // its origin.
        switch (sourceType) {
            case FROM_HEALTH:
                from = Proto.ActiveAppFrom.FROM_HEALTH;
                break;
            default:
                from = Proto.ActiveAppFrom.FROM_WEAR;
                break;
        }
        bodyBuilder.setAppInstallStatusInfo(statusBuilder.setFrom(from).build());
        msgBuilder.setBody(bodyBuilder.build());
        GeneratedMessageLite built = msgBuilder.build();
        Proto.AppCommandMsg msg = (Proto.AppCommandMsg) built;
        // The built message is cast back to AppCommandMsg so its own header can supply the command
        // id used as the send key.
        MessageSender.send(msg.getHeader().getCommandId(), msg);
    }
}

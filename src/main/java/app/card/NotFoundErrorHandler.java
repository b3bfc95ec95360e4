/*
 * Error consumer that acts only on an ApiException with code 204 and returns without action for
 * any other error. Mode 0 treats the id as a resource and runs CacheRefreshTask mode 1. Any other
 * mode treats it as a topic and runs CacheRefreshTask mode 0. Each cleanup runs inside a
 * transaction on UpgradeDialogHelper's database.
 */
package app.card;

import app.coroutine.ApiException;
import io.reactivex.functions.Consumer;

public final class NotFoundErrorHandler implements Consumer {
    public final long itemId;
    public final int mode;

    public NotFoundErrorHandler(long itemId, int mode) {
        this.mode = mode;
        // Every branch stores the id the same way, so only the mode changes behaviour in accept.
        switch (mode) {
            case 1:
                this.itemId = itemId;
                return;
            default:
                this.itemId = itemId;
                return;
        }
    }

    // On a 204 answer the cached queries that depend on the item are invalidated.
    @Override
    public final void accept(Object o) {
        switch (this.mode) {
            case 0:
                long resourceId = this.itemId;
                Throwable resourceError = (Throwable) o;
                if ((resourceError instanceof ApiException) && ((ApiException) resourceError).code == 204) {
                    UpgradeDialogHelper upgradeDialogHelper = UpgradeDialogHelper.INSTANCE;
                    // CacheRefreshTask numbers its modes the other way round: its mode 1 is the
                    // resource branch.
                    UpgradeDialogHelper.database.runInTransaction(new CacheRefreshTask(resourceId, 1));
                    return;
                }
                return;
            default:
                long topicId = this.itemId;
                Throwable topicError = (Throwable) o;
                if ((topicError instanceof ApiException) && ((ApiException) topicError).code == 204) {
                    UpgradeDialogHelper topicDialogHelper = UpgradeDialogHelper.INSTANCE;
                    UpgradeDialogHelper.database.runInTransaction(new CacheRefreshTask(topicId, 0));
                    return;
                }
                return;
        }
    }
}

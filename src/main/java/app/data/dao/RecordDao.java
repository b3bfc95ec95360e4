/*
 * Declares a lookup of an upgrade dialog resource by app id.
 */
package app.data.dao;

import app.resource.UpgradeDialogResource;

public interface RecordDao {

  UpgradeDialogResource findById(final long appId);
}

/*
 * Declares an insert plus per-package updates of time and version code.
 */
package app.data.dao;

import app.download.UpgradeDialog;

public interface UpgradeDialogDao {
  int updateTime(String pkgName, long newTime);

  int updateVersionCode(String pkgName, long newVersionCode);

  void insert(UpgradeDialog object);
}

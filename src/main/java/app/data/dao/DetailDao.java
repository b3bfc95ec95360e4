/*
 * Declares a single write that stores one app detail record.
 */
package app.data.dao;

import app.download.AppDetail;

public interface DetailDao {
  void insert(AppDetail detail);
}

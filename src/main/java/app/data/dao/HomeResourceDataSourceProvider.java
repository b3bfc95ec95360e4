/*
 * Declares one method that returns a paging factory of HomeResource rows.
 */
package app.data.dao;

import androidx.paging.DataSource;
import app.resource.HomeResource;

public interface HomeResourceDataSourceProvider {
    DataSource.Factory<Integer, HomeResource> createFactory();
}

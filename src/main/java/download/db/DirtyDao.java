/*
 * Declares listing, inserting and deleting stored dirty markers by id.
 */
package download.db;

import java.util.List;
import entity.BreakPointDirty;

public interface DirtyDao {

    List<BreakPointDirty> getAll();

    int deleteById(int id);

    void insert(BreakPointDirty dirty);

}

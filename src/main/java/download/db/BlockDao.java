/*
 * Declares the operations for reading, inserting and deleting stored block rows.
 */
package download.db;

import java.util.List;
import entity.BreakPointBlock;

public interface BlockDao {

    List<BreakPointBlock> getAll();

    void insertAll(List<BreakPointBlock> blocks);

    int deleteById(int hostId);

    void insert(BreakPointBlock block);
}

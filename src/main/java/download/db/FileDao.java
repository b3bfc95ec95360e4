/*
 * Declares listing and inserting of stored url and file-name pairs.
 */
package download.db;

import java.util.List;
import entity.BreakPointFile;

public interface FileDao {

    List<BreakPointFile> getAll();

    void insert(BreakPointFile file);

}

/*
 * Declares listing, lookup by id, insert and delete for stored BreakPoint rows.
 */
package download.db;

import java.util.List;
import entity.BreakPoint;

public interface BreakPointDao {

    List<BreakPoint> getAll();

    int deleteById(int id);

    void insert(BreakPoint breakPoint);

    BreakPoint getById(int id);

}

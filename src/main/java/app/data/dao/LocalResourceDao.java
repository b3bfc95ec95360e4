package app.data.dao;

import app.download.LocalResource;
import io.reactivex.Single;
import app.model.ResourceType;

import java.util.List;

/**
 * Data Access Object for the {@link LocalResource} table.
 */
public abstract class LocalResourceDao {

    /**
     * Get a list of all local resources, ordered by pkgName.
     *
     * @return non-{@code null} List of LocalResources
     */
    public abstract List<LocalResource> getAll();

    /**
     * Get a {@link LocalResource} for a given application pkgName.
     *
     * @param pkgName Application pkgName to find a {@link LocalResource} for
     * @return the matching LocalResource, or {@code null} if there is none
     */
    public abstract LocalResource getByPkg(String pkgName);

    /**
     * Count the local resources with a given application pkgName (0 or 1).
     *
     * @param pkgName Application pkgName to count
     * @return the number of matching rows
     */
    public abstract int countByPkg(String pkgName);

    /**
     * Get a list of all local resources of a given {@link ResourceType}.
     *
     * @param resourceType ResourceType to filter LocalResources by.
     * @return a Single which emits the List of matching LocalResources
     */
    public abstract Single<List<LocalResource>> observeByResourceType(ResourceType resourceType);

    /**
     * Insert/Update a resource.
     *
     * @param r non-{@code null} LocalResource to insert/update.
     */
    public abstract void insert(LocalResource r);

    /**
     * insertAll a list of resource.
     *
     * @param list non-{@code null} List of LocalResources to insertAll/update.
     */
    public abstract void insertAll(List<LocalResource> list);

    /**
     * Remove a resource with a given pkgName.
     *
     * @param pkgName Application pkgName to delete.
     * @return Number of rows deleted. Result is non-negative.
     */
    public abstract int deleteByPkg(String pkgName);

    /**
     * Remove all resources of a given {@link ResourceType},
     *
     * @param resourceType ResourceType to delete LocalResource by.
     * @return Number of rows deleted. Result is non-negative.
     */
    public abstract int deleteByResourceType(ResourceType resourceType);
}

/*
 * Takes its title from a Meta's label at construction, so meta must be non-null.
 */
package galdetor;

public class ItemHolder {

  public static class Meta {
    public long timestamp;
    public String label;
    public String path;
  }

  public String title;

  public ItemHolder(final Meta meta, ItemHolderMarker strm) {
    title = meta.label;
  }
}

package galdetor;

/**
 * Marks the stream that an ItemHolder is built from; ItemHolder keeps nothing of it.
 */
public interface ItemHolderMarker {
}

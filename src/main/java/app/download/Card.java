package app.download;

/**
 * A row of a page's card list: a {@link Topic} or a {@link HomeItem}.
 */
public interface Card {
}

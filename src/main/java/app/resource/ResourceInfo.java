/*
 * Read-only view of a resource placed in a card: identity, version, texts, images, size, status,
 * and its page and card position. It also declares four default aliases that forward to its
 * abstract getters.
 */
package app.resource;

import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

public interface ResourceInfo {

    long getId();

    long getSize();

    int getPositionInCard();

    ResourceType getResourceType();

    int getPageId();

    int getPositionInPage();

    long getVerCode();

    String getPkgName();

    String getTitle();

    LocalStatus getLocalStatus();

    long getVerId();

    int getCardId();

    String getImagePic();

    String getDescribe();

    long getActionId();

    ActionType getActionType();

    CardExpandType getCardExpandType();

    long getSync();

    String getIconUrl();

    String getSizeDesc();

    // The names the card factory reads these values under.
    default String getUrl() {
        return getImagePic();
    }

    /**
     * Each alias calls another getter of this interface, so an implementer gets it just by
     * supplying that getter.
     */
    default String getDescription() {
        return getDescribe();
    }

    default String getVerName() {
        return getSizeDesc();
    }

    default long getParentId() {
        return getSync();
    }
}

package report;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one statistics event, keyed as the statistics SDK receives them. The setters
 * fill the position and option keys beside the ones StatisticsInfo puts directly.
 */
public final class ReportParams {

    public final Map<String, String> params;

    // The names other callers read the same map under.
    public final Map<String, String> map;
    public final Map<String, String> data;

    // Bit 1 of mask marks params as omitted: a new empty map is used.
    public ReportParams(Map<String, String> params, int mask) {
        this.params = (mask & 1) != 0 ? new HashMap<>() : params;
        this.map = this.params;
        this.data = this.params;
    }

    public void setPageId(int pageId) {
        params.put("page_id", String.valueOf(pageId));
    }

    public void setPositionInPage(int positionInPage) {
        params.put("pos_in_page", String.valueOf(positionInPage));
    }

    public void setCardId(int cardId) {
        params.put("card_id", String.valueOf(cardId));
    }

    public void setPositionInCard(int positionInCard) {
        params.put("pos_in_card", String.valueOf(positionInCard));
    }

    public void setPrePositionInCard(int prePositionInCard) {
        params.put("pre_pos_in_card", String.valueOf(prePositionInCard));
    }

    public void setAppId(long appId) {
        params.put("app_id", String.valueOf(appId));
    }

    /** The type of the opt_obj value, e.g. "int". */
    public void setType(String type) {
        params.put("opt_type", type);
    }

    /** The name of the opt_obj value, e.g. "from". */
    public void setName(String name) {
        params.put("opt_name", name);
    }

    public void setValue(Object value) {
        params.put("opt_obj", String.valueOf(value));
    }

    // The names the card click listeners set the same values under.
    public void setValueType(String type) {
        setType(type);
    }

    public void setKey(String name) {
        setName(name);
    }

    public void setExtraType(String type) {
        setType(type);
    }

    public void setExtraKey(String name) {
        setName(name);
    }

    public void setExtraValue(Object value) {
        setValue(value);
    }

    // The names the download button's report uses for the setters above.
    public void setType(int pageId) {
        setPageId(pageId);
    }

    public void setFlags(int positionInPage) {
        setPositionInPage(positionInPage);
    }

    public void setCount(int cardId) {
        setCardId(cardId);
    }

    public void setStatus(int positionInCard) {
        setPositionInCard(positionInCard);
    }

    public void setOptType(String type) {
        setType(type);
    }

    public void setOptName(String name) {
        setName(name);
    }

    public void setSize(long appId) {
        setAppId(appId);
    }

    public void setSource(String name) {
        setName(name);
    }
}

/*
 * Checks CardModelFactory in two ways. Rows of each CardExpandType become the model class and
 * CardType that their presenter expects, with heights read from the image URL. Link URIs are
 * parsed into an action type and a resource id. The card helper builds one fixed home row that
 * changes only in expand type and image, so each assertion shows what those two inputs change.
 */
package app.card;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;
import app.resource.HomeResource;
import model.BannerHeaderModel;
import model.BannerModel;
import model.CardModel;
import model.ImageCardModel;
import model.TitleSubtitleModel;

/** Stored card rows become the models their presenters bind, and card links their targets. */
@RunWith(RobolectricTestRunner.class)
public class CardModelFactoryTest {

    private static CardModel card(CardExpandType type, String image) {
        // 70 is the content id and 101 the app id that the banner model reports; "Describe" and "1
        // MB" reappear as subtitle, describe and size.
        HomeResource row = new HomeResource(7, 70, type, 0, 6000, 1, 2, 3, ActionType.RESOURCE, 101, 0, "pkg", 0,
                "Title", "Describe", 0, "1 MB", image, "icon", LocalStatus.UNKNOWN, ResourceType.APP);
        return CardModelFactory.createCard(row, CardFrom.HOME);
    }

    @Test
    public void eachExpandTypeGetsTheModelOfItsPresenter() {
        assertEquals(CardType.HEADER_MAIN, card(CardExpandType.HEADER_MAIN, null).type);
        assertEquals(CardType.FOOTER, card(CardExpandType.FOOTER, null).type);

        ImageCardModel banner = (ImageCardModel) card(CardExpandType.BANNER, "http://s/b.webp?w=360&h=160");
        assertEquals(CardType.BANNER, banner.type);
        // The height 160 is read from the h parameter of the image URL; the width is not checked.
        assertEquals(160, banner.height);
        assertEquals(70, banner.contentId);
        assertEquals(101, banner.appId);

        TitleSubtitleModel header = (TitleSubtitleModel) card(CardExpandType.TOPIC_HEADER, null);
        assertEquals("Describe", header.subtitle);
        // A banner header keeps the image URL unchanged as its data.
        assertEquals("http://s/bg", ((BannerHeaderModel) card(CardExpandType.BANNER_HEADER, "http://s/bg")).data);
        assertEquals(CardType.TOPIC_FOOTER, ((BannerModel) card(CardExpandType.BANNER_FOOTER, "http://s/bg")).type);

        // Resource rows of a banner keep its background and size; those of a topic have none.
        TopicResourceModel first = (TopicResourceModel) card(CardExpandType.BANNER_RESOURCE_FIRST, "http://s/bg?w=360&h=160");
        assertEquals(CardType.TOPIC_RESOURCE, first.type);
        assertEquals(160, first.imageHeight);
        assertEquals("Describe", first.describe);
        assertEquals("1 MB", first.sizeDesc);
        assertEquals(0, ((TopicResourceModel) card(CardExpandType.TOPIC_RESOURCE_LAST, "")).imageHeight);
    }

    @Test
    public void cardLinksGiveTheirTarget() {
        Uri topic = Uri.parse("mk://store/cardstyle?pk=60001");
        assertEquals(ActionType.TOPIC, CardModelFactory.parseActionType(topic));
        // A topic link's id is not its pk value itself: pk=60001 gives 1.
        assertEquals(1, CardModelFactory.parseResourceId(topic, ActionType.TOPIC));
        Uri app = Uri.parse("mk://store/dt?id=101");
        assertEquals(ActionType.RESOURCE, CardModelFactory.parseActionType(app));
        assertEquals(101, CardModelFactory.parseResourceId(app, ActionType.RESOURCE));
        // A pk with non-digits gives 0 rather than an exception.
        assertEquals(0, CardModelFactory.parseResourceId(Uri.parse("mk://store/cardstyle?pk=6000abc"), ActionType.TOPIC));
        // An unknown path gives UNKNOWN even though it carries an id parameter.
        assertEquals(ActionType.UNKNOWN, CardModelFactory.parseActionType(Uri.parse("mk://store/other?id=1")));
    }
}

package app.card;

import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class ViewLayerResponseMapper<T, R> implements v5.c_2 {

    @Override
    public Object b(Object obj) {
        w7.a0_2 response = (w7.a0_2) obj;
        if (response.a() && response.a.g != 204) {
            Object body = response.b;
            Boolean bool = null;
            if (body != null ) {
                ViewLayerDto viewLayerDto = (ViewLayerDto) body;
                // The factory starts with zero for the last id, page id and position.
                // HomeCardInsert is passed to build as the step that saves the cards.
                ExpandedCardFactory factory = new ExpandedCardFactory(0, 0, 0, 0);
                factory.build(response, viewLayerDto, HomeCardInsert.instance);
                bool = Boolean.TRUE;
            }
            if (bool == null) {
                throw new w7.i_2(response);
            }
            return bool;
        }
        throw new w7.i_2(response);
    }
}

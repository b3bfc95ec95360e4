package app.card;

import app.coroutine.ApiException;
import app.coroutine.HttpResponse;
import app.download.LocalizedText;
import app.rx.Mapper;
import com.heytap.appstore.watch.domain.v2.ProtocolResult;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

public final class ProtocolResponseMapper<T, R> implements Mapper<HttpResponse<ProtocolResult>, Boolean> {

    public final String lang;

    public ProtocolResponseMapper(String lang) {
        this.lang = lang;
    }

    @Override
    public Boolean apply(HttpResponse<ProtocolResult> response) throws d2.b_2 {
        // Uses the same rule as the card mapper: a successful, non-204 response with a body is
        // saved and returns TRUE. Anything else throws ApiException.
        if (response.isSuccessful() && response.rawResponse.code != 204) {
            ProtocolResult body = response.body;
            Boolean result;
            if (body == null) {
                result = null;
            } else {
                // Privacy and agreement texts are each stored raw and encoded, keyed by lang.
                LocalizedText localizedText = new LocalizedText(
                        lang,
                        body.getPrivacy(),
                        body.getAgreement(),
                        Encoder.encode(Encoder.INSTANCE, body.getPrivacy()),
                        Encoder.encode(Encoder.INSTANCE, body.getAgreement())
                );
                AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();
                database.runInTransaction(new SavePrivacyTask<>(database, localizedText, lang));
                result = Boolean.TRUE;
            }
            if (result != null) {
                return result;
            }
        }
        throw new ApiException(response);
    }
}

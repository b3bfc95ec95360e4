/*
 * Turns a protocol response into TRUE after storing its privacy and agreement texts for lang. A
 * response that is unsuccessful, is a 204, or has a null body throws ApiException. The encoding
 * step may throw WriterException, which apply declares.
 */
package app.card;

import app.coroutine.ApiException;
import retrofit2.Response;
import app.download.LocalizedText;
import io.reactivex.functions.Function;
import com.heytap.appstore.watch.domain.v2.ProtocolResult;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

public final class ProtocolResponseMapper<T, R> implements Function<Response<ProtocolResult>, Boolean> {

    public final String lang;

    public ProtocolResponseMapper(String lang) {
        this.lang = lang;
    }

    @Override
    public Boolean apply(Response<ProtocolResult> response) throws com.google.zxing.WriterException {
        if (response.isSuccessful() && response.raw().code() != 204) {
            ProtocolResult body = response.body();
            Boolean result;
            if (body == null) {
                result = null;
            } else {
                // Both the raw texts and their Encoder forms are stored together in one
                // LocalizedText.
                LocalizedText localizedText = new LocalizedText(
                        lang,
                        body.getPrivacy(),
                        body.getAgreement(),
                        Encoder.encode(Encoder.INSTANCE, body.getPrivacy()),
                        Encoder.encode(Encoder.INSTANCE, body.getAgreement())
                );
                AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();
                // The text and its data record are written inside one database transaction.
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

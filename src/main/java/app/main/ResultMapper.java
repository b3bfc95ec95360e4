/*
 * Posts an UpgradeResource to the owner's profileInfo and yields false, so the kind-2
 * ActionConsumer does not reload; postValue suits the computation thread this runs on.
 */
package app.main;

import app.resource.UpgradeResource;
import io.reactivex.functions.Function;

public final class ResultMapper implements Function {

    public final ProfileViewModel owner;

    @Override
    public final Object apply(final Object value) {
        final ProfileViewModel profileViewModel = this.owner;
        final UpgradeResource upgradeInfo = (UpgradeResource) value;
        profileViewModel.profileInfo.postValue(upgradeInfo);
        return false;
    }

    public ResultMapper(final ProfileViewModel owner) {
        this.owner = owner;
    }
}

package app.main;

import entity.UpgradeInfo;
import rxfunc.Mapper;

public final class ResultMapper implements Mapper {

    public final ProfileViewModel owner;

    /**
     * Publishes the info to upgradeInfo and always returns false, so kind 2 of ActionConsumer does
     * not reload when a result exists.
     */
    @Override
    public final Object apply(final Object value) {
        final ProfileViewModel profileViewModel = this.owner;
        final UpgradeInfo upgradeInfo = (UpgradeInfo) value;
        profileViewModel.upgradeInfo.i(upgradeInfo);
        return false;
    }

    public ResultMapper(final ProfileViewModel owner) {
        this.owner = owner;
    }
}

package com.heytap.wearable.market.component.dialog;

import dialogs.ResourceDialogFragment;

/**
 * 关闭自动升级提示弹窗
 */
public final class AutoUpgradeCloseDialogFragment extends ResourceDialogFragment {
}

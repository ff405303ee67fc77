package com.dravotix.android.mcore;

import com.dravotix.android.spruce.service.ServiceMediator;

/**
 * ServiceMediator under the name its older callers use (they call PanelServiceMediator.Panel.request).
 */
public class PanelServiceMediator extends ServiceMediator {
}

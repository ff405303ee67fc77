package com.dravotix.android.mcore.a;

import com.dravotix.android.spruce.service.ServiceMediator;

/**
 * ServiceMediator under the name its older callers use.
 */
public class BaseServiceMediator extends ServiceMediator {
}

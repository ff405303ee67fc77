/*
 * Registers two native modules, a toast component and a bridge, with React Native for each
 * application context, and supplies no view managers.
 */
package com.dravotix.module.rn.packages

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dravotix.module.rn.ReactBridge
import com.dravotix.module.rn.components.ReactToastComponent

class ReactCustomPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return arrayListOf(
            ReactToastComponent(reactContext), ReactBridge(reactContext)
        )
    }

    /**
     * Returns a fresh empty list, so this package exposes no native UI components to JavaScript.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext) = mutableListOf<ViewManager<View, ReactShadowNode<*>>>()

}

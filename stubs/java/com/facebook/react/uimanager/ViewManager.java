// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): makes the views a page uses.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();
}

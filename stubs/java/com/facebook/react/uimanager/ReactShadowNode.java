// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): a layout node of a view.
package com.facebook.react.uimanager;

public class ReactShadowNode<T extends ReactShadowNode> {
}

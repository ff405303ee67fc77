// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): a module JavaScript calls.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

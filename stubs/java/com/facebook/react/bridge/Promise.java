// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): the answer a native method gives JavaScript.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}

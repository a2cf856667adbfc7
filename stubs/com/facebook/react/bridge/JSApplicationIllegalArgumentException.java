// React Native stand-in.
package com.facebook.react.bridge;

/**
 * Extends RuntimeException directly, while React Native's class extends
 * JSApplicationCausedNativeException.
 */
public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}

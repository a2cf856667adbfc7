/*
 * Holds the custom push-message permission name as a constant.
 */
package com.zaldator;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zaldator.permission.JPUSH_MESSAGE";
    }
}

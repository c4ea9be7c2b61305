/*
 * Exposes a custom permission name as a compile-time String constant.
 */
package com.zalrilin.sstx.weiou;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalrilin.sstx.weiou.permission.JPUSH_MESSAGE";
    }
}

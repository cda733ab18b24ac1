package com.hjq.permissions;

/** Replacement for the permission library's names (not served): the platform's permission strings. */
public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";

    private Permission() {
    }
}

package com.hjq.permissions;

import java.util.List;

/** Replacement for the permission library's result callback. */
public interface OnPermissionCallback {
    /** all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the system will not ask again for one of them. */
    void onDenied(List<String> permissions, boolean never);
}

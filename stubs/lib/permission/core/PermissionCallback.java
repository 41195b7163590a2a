package lib.permission.core;

import java.util.List;

/** Stand-in for the runtime-permission library (not served by any registry): the answer to a request. */
public interface PermissionCallback {
    void onGranted(List<String> granted, boolean allGranted);

    void onDenied(List<String> denied, boolean neverAsk);
}

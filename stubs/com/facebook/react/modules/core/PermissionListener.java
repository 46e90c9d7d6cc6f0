// Stand-in for React Native's PermissionListener (the piece of React Native the Jitsi Meet SDK's activity
// interface names): told the result of a permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

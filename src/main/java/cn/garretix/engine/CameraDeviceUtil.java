/*
 * Asks for the Android camera runtime permission on behalf of a native instance and reports the
 * outcome to native code through onPermissionCallback as a status code and message. When the
 * permission is still missing on Android M or later, a PermissionFragment is added to the
 * initializing activity and its callback forwards the result to native code. A nested handler
 * passes each InputFrame to native code along with a stored pointer, under a lock.
 */
package cn.garretix.engine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.garretix.FunctorOfVoidFromInputFrame;
import cn.garretix.InputFrame;

import java.util.ArrayList;

class CameraDeviceUtil {

    @TargetApi(Build.VERSION_CODES.M)

    public static void requestPermissions(long instanceId) {
        // Before Android M, permissions are granted at install time, so the else branch reports
        // status 0 at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity context = GarreTix.getInitializeActivity().get();
            // With no initializing activity there is nothing to request through, so status 2 with
            // "ContextMiss" is reported and no fragment is added.
            if (context == null) {
                onPermissionCallback(instanceId, 2, "ContextMiss");
            } else {
                ArrayList<String> permissions = new ArrayList<String>();
                if (context.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                // Only CAMERA is ever checked, so an empty list means the camera is already
                // granted and status 0 with an empty message is reported.
                if (permissions.size() == 0) {
                    onPermissionCallback(instanceId, 0, "");
                } else {
                    String[] requests = new String[permissions.size()];
                    permissions.toArray(requests);
                    FragmentManager fg = context.getFragmentManager();
                    PermissionFragment.PermissionCallback callback = new PermissionFragment.PermissionCallback() {
                        @Override
                        public void callback(long instanceId, int status, String msg) {
                            onPermissionCallback(instanceId, status, msg);
                        }
                    };
                    Fragment request = PermissionFragment.newInstance(instanceId, requests, callback, fg);
                    FragmentTransaction fragmentTransaction = fg.beginTransaction();
                    // Container id 0 adds the fragment without placing it in any view.
                    fragmentTransaction.add(0, request);
                    fragmentTransaction.commit();
                }
            }
        } else {
            onPermissionCallback(instanceId, 0, "");
        }
    }


    /**
     * invoke and setRawPointer lock the same object, so the pointer cannot change while a frame is
     * being handed to native code.
     */
    private static class InputFrameHandler implements FunctorOfVoidFromInputFrame {
        @Override
        public void invoke(final InputFrame inputFrame) {
            synchronized (lock) {
                nativeInvoke(rawPointer, inputFrame);
            }
        }

        public void setRawPointer(long pointer) {
            synchronized (lock) {
                rawPointer = pointer;
            }
        }

        /**
         * Stays 0 until setRawPointer is called, and invoke passes whatever value is current.
         */
        private long rawPointer = 0;
        private final Object lock = new Object();
        private static native void nativeInvoke(long pointer, InputFrame inputFrame);
    }


    private static native void onPermissionCallback(long instanceId, int status, String msg);

}

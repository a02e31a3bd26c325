/*
 * Runs one runtime permission request inside a fragment and reports the outcome through a callback
 * keyed by instanceId. newInstance fills the fields, and the request starts in onCreate once a
 * transaction adds the fragment. The result handler removes the fragment through the stored
 * FragmentManager before calling back.
 */
package cn.garretix.engine;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionFragment extends Fragment {

    public interface PermissionCallback {
        void callback(long instanceId, int status, String msg);
    }

    public static PermissionFragment newInstance(long instanceId, String[] permissions, PermissionCallback callback, FragmentManager fg) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.instanceId = instanceId;
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.fg = fg;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fg.beginTransaction().remove(this).commit();
        // Only the first grant result decides: granted gives 0 with an empty message, else 1 and
        // PermissionDenied. An empty array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.callback(instanceId, 0, "");
        } else {
            callback.callback(instanceId, 1, "PermissionDenied");
        }
    }

    private long instanceId;
    private String[] permissions;
    private PermissionCallback callback;
    private FragmentManager fg;
}

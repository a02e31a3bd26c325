// Stand-in for the native engine library: keeps what its natives are handed.
package cn.garretix.engine;

import cn.garretix.InputFrame;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Appends intercepted calls' arguments to the static calls list instead of running engine code.
 */
@Implements(CameraDeviceUtil.class)
public class ShadowCameraDeviceUtil {

    public static final ArrayList<Object> calls = new ArrayList<Object>();

    @Implementation
    protected static void onPermissionCallback(long instanceId, int status, String msg) {
        calls.add(instanceId + " " + status + " " + msg);
    }

    @Implements(className = "cn.garretix.engine.CameraDeviceUtil$InputFrameHandler")
    public static class ShadowInputFrameHandler {
        @Implementation
        protected static void nativeInvoke(long pointer, InputFrame inputFrame) {
            calls.add(pointer);
            calls.add(inputFrame);
        }
    }
}

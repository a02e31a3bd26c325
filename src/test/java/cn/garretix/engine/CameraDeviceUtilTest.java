/*
 * Robolectric tests that check what CameraDeviceUtil hands to its natives, read back from the
 * shadow's shared static calls list, so each test clears it first.
 */
package cn.garretix.engine;

import static cn.garretix.engine.ShadowCameraDeviceUtil.calls;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.garretix.FunctorOfVoidFromInputFrame;
import cn.garretix.InputFrame;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDeviceUtilTest {

    @Test
    public void requestPermissionsReportsEachAnswer() {
        calls.clear();
        // Runs before GarreTix.initialize, so it is expected to report status 2 with ContextMiss.
        CameraDeviceUtil.requestPermissions(1);
        Activity activity = Robolectric.setupActivity(Activity.class);
        GarreTix.initialize(activity);
        CameraDeviceUtil.requestPermissions(2);
        // Idling the looper commits the pending fragment transaction, so the PermissionFragment
        // can be fetched and fed an empty result, which counts as denied.
        shadowOf(activity.getMainLooper()).idle();
        ((PermissionFragment) activity.getFragmentManager().getFragments().get(0))
                .onRequestPermissionsResult(0, new String[0], new int[0]);
        // With CAMERA granted, request 3 is expected to report 0 and an empty message.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        CameraDeviceUtil.requestPermissions(3);
        assertEquals(Arrays.asList("1 2 ContextMiss", "2 1 PermissionDenied", "3 0 "), calls);
    }

    @Test
    public void inputFrameHandlerHandsFramesToNative() throws Exception {
        calls.clear();
        // Assumes the first nested class is the frame handler, built through its no-arg
        // constructor once that is made accessible.
        Constructor<?> constructor = CameraDeviceUtil.class.getDeclaredClasses()[0].getDeclaredConstructor();
        constructor.setAccessible(true);
        Object handler = constructor.newInstance();
        handler.getClass().getMethod("setRawPointer", long.class).invoke(handler, 42L);
        InputFrame frame = new InputFrame();
        ((FunctorOfVoidFromInputFrame) handler).invoke(frame);
        assertEquals(Arrays.asList(42L, frame), calls);
    }
}

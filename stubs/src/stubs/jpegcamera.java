package stubs;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's camera under Robolectric, the app's host here. Robolectric's own
 * ShadowCamera hands takePicture an empty picture and never finishes focusing; this one focuses
 * at once and hands the JPEG callback the bytes in {@link #picture}, as a camera hands its shot.
 * As a device's camera, it hands out a copy of its parameters, which take effect only through
 * setParameters, and it cannot be opened while {@link #busy} (another app holds it).
 * Use with @Config(shadows = jpegcamera.class); the host still fires the preview's surfaceCreated.
 */
@Implements(Camera.class)
public class jpegcamera extends ShadowCamera {
    /** The shot the camera takes next: a JPEG. */
    public static byte[] picture;

    /** Set by a test: another app holds the camera. */
    public static boolean busy;

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open() {
        if (busy) throw new RuntimeException("Fail to connect to camera service");
        return ShadowCamera.open();
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ReflectionHelpers.ClassParameter.from(Camera.class, camera));
        copy.unflatten(super.getParameters().flatten());
        return copy;
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(picture, camera);
    }
}

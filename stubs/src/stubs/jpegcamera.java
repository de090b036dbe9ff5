package stubs;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the device's camera under Robolectric, the app's host here. Robolectric's own
 * ShadowCamera hands takePicture an empty picture and never finishes focusing; this one focuses
 * at once and hands the JPEG callback the bytes in {@link #picture}, as a camera hands its shot.
 * Use with @Config(shadows = jpegcamera.class); the host still fires the preview's surfaceCreated.
 */
@Implements(Camera.class)
public class jpegcamera extends ShadowCamera {
    /** The shot the camera takes next: a JPEG. */
    public static byte[] picture;

    @RealObject
    private Camera camera;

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

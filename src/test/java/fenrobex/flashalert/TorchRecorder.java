package fenrobex.flashalert;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's camera, recording each flash mode the app sets and each release, in order.
 */
@Implements(Camera.class)
public class TorchRecorder extends ShadowCamera {

    private static final List<String> events = new ArrayList<>();

    @Implementation
    protected void setParameters(Camera.Parameters params) {
        super.setParameters(params);
        record(params.getFlashMode());
    }

    /** A camera's finalizer releases it again: only the first release counts. */
    @Implementation
    protected void release() {
        if (!isReleased()) {
            record("released");
        }
        super.release();
    }

    private static synchronized void record(String event) {
        events.add(event);
        TorchRecorder.class.notifyAll();
    }

    /** Forgets what blink threads of earlier steps recorded. */
    public static synchronized void clear() {
        events.clear();
    }

    /**
     * Takes what was recorded up to the camera's release, waiting for a blink thread to get
     * there; after a second without a release, takes what there is.
     */
    public static synchronized List<String> take() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        long left;
        while (!events.contains("released") && (left = end - System.currentTimeMillis()) > 0) {
            TorchRecorder.class.wait(left);
        }
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }
}

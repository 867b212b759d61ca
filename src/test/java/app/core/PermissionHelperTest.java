/*
 * Checks PermissionHelper's request and answer round: requestPermissions asks the activity for
 * RECORD_AUDIO, Robolectric's shadow records that request, and onRequestPermissionsResult with the
 * request's code decides whether the Startable's stop() is called. A denial leaves it uncalled; a
 * grant calls it once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// AppApplication is not in the build yet (pom.xml's excluded sources)
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * One permission, so each answer below carries a single grant result.
     */
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    /** The answer to one request, as the activity hands it back; the list gets "run" if stop() ran. */
    private static void ask(Activity activity, List<String> ran, int grant) {
        PermissionHelper.requestPermissions(activity, RECORD, new Startable() {
            @Override
            public void start() {
            }

            @Override
            public void stop() {
                ran.add("run");
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Hands back the request's own code and permissions, as the activity would, with one
        // result for the one permission.
        PermissionHelper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    @Test
    public void thePendingActionRunsOnlyWhenTheRecordPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the permission starts out not granted.
        assertFalse(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(), RECORD));
        List<String> ran = new ArrayList<>();
        ask(activity, ran, PackageManager.PERMISSION_DENIED);
        assertTrue(ran.isEmpty());

        // Granted in the application before the answer arrives, so hasPermissions holds afterwards
        // too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ask(activity, ran, PackageManager.PERMISSION_GRANTED);
        // One entry only: the denied answer added nothing and the granted one called stop() once.
        assertEquals(1, ran.size());
        assertTrue(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(), RECORD));
    }
}

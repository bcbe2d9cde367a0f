/*
 * Robolectric tests of the launcher activity first_screen, driven through the helpers imported
 * from App. One test checks the runtime permission request that first_screen makes during setup,
 * and that the device_manage button leads to device_manage_lw. The other checks that back press
 * asks for confirmation and that the positive answer starts the home screen.
 */
package ua.com.sydario.gsmprog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.sydario.gsmprog.App.*;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void asksPermissionsAndOpensTheObjectList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        first_screen start = Robolectric.buildActivity(first_screen.class).setup().get();
        List<String> asked = Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions);
        // containsAll ignores order and extra entries, so the request may hold more permissions
        // than these six and still pass.
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));
        click(start, R.id.device_manage);
        next(start, device_manage_lw.class);
    }

    @Test
    public void backAsksToQuitAndYesShowsTheHomeScreen() {
        first_screen start = Robolectric.buildActivity(first_screen.class).setup().get();
        start.onBackPressed();
        assertEquals(start.getString(R.string.exit_ok), shadowOf(dialog()).getMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button is expected to start an ACTION_MAIN intent with CATEGORY_HOME, which
        // sends the user to the launcher.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}

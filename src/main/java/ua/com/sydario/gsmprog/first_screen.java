/*
 * Opens the device management list, asks for confirmation before leaving on Back, and asks for
 * SMS, storage, phone-state and contacts permissions. onCreate calls checkAndRequestPermissions,
 * which requests only the permissions not yet granted. The system's answer arrives in
 * onRequestPermissionsResult, which either does nothing, explains and asks again through
 * showDialogOK, or tells the user to use settings. An incoming intent with the "finish" extra ends
 * the activity before any layout is set.
 */
package ua.com.sydario.gsmprog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class first_screen extends AppCompatActivity implements View.OnClickListener{

    Button device_manage;
    public String TAG="Log_Tag";
    static final boolean LOG = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Quit on the SMS screens comes back here with "finish" to end the app.
        if (getIntent().getBooleanExtra("finish", false)) {
            finish();
            return;
        }
        setContentView(R.layout.first_screen);

        device_manage = (Button) findViewById(R.id.device_manage);
        device_manage.setOnClickListener(this);
        // Runs on every creation, including recreation after rotation; when everything is already
        // granted, no dialog appears.
        checkAndRequestPermissions();
    }

    @Override
    public void onClick(View v){
        // Only the device_manage button is registered with this listener, and it opens the
        // device_manage_lw screen.
        switch (v.getId()){

            case R.id.device_manage:
                Intent intent_device_manage_lw = new Intent(this, device_manage_lw.class);
                startActivity(intent_device_manage_lw);
                break;

        }

    }

    /**
     * Back does not finish this activity directly; it asks first.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);
        quitDialog.setTitle(getResources().getString(R.string.quit));
        quitDialog.setMessage(getResources().getString(R.string.exit_ok));

        quitDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes launches the home screen as a new task, which moves the app to the
                // background while this activity stays in its stack.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });

        quitDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        quitDialog.show();
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Collects each permission whose status is not granted into one list and requests them all in
     * a single system dialog, returning false. It returns true when nothing is missing.
     */
    private boolean checkAndRequestPermissions() {
        int sms = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int gps = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        int gcontact = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        // The storage and phone-state requests follow their own status.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        // RECEIVE_SMS is requested whenever SEND_SMS is not granted, using the same sms status
        // read above.
        if (sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }

        if (gcontact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Receives the results once the system dialog closes; permissions and grantResults are
     * parallel arrays of the same length.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:

                // Every permission starts as granted, so those left out of this request because
                // they were already granted pass the check below; only the results just returned
                // can fail it. For example, if only READ_CONTACTS was requested and denied, the
                // map holds one denied entry and the else branch runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions
                perms.put(Manifest.permission.SEND_SMS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECEIVE_SMS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Reached only with a non-empty result; an empty one, as when the request is
                    // interrupted, falls through with no message.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check all permissions
                    if (perms.get(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        // all granted, nothing to do
                    } else {
                        // Rationale is checked for each permission of this request. If any is
                        // true, OK asks again; otherwise the user is pointed to settings.
                        boolean rationale = false;
                        for (String permission : permissions)
                            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        if (rationale) {
                            showDialogOK("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // OK re-runs checkAndRequestPermissions, which again
                                                    // requests only what is still missing.
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
        }

    }

    /**
     * Builds a dialog whose OK and Cancel buttons both use okListener. The listener passed from
     * onRequestPermissionsResult acts only on BUTTON_POSITIVE, so Cancel just closes the dialog.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

}

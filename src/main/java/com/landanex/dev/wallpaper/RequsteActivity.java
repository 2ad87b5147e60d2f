/*
 * Lets the user continue to StartSplash once three runtime permissions are granted: camera, read
 * external storage and write external storage. If all three are already granted at creation, the
 * activity finishes and launches StartSplash at once. Otherwise each tap on the allow button
 * either continues, when everything is granted, or requests a missing permission. Results arrive
 * in onRequestPermissionsResult under request codes 111 (camera), 112 (read) and 113 (write),
 * where the tick and warning icons are updated and the next request is chained. FLAG_SECURE keeps
 * the window's content out of screenshots and off non-secure displays.
 */
package com.landanex.dev.wallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class RequsteActivity extends AppCompatActivity {
    ImageView Camera_Permission, iv_read_externalstorage_permission, iv_write_externalstorage_permission;
    TextView tv_allow_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Camera_Permission = findViewById(R.id.camera_permission);
        iv_read_externalstorage_permission = findViewById(R.id.read_contacts_permission);
        iv_write_externalstorage_permission = findViewById(R.id.write_externalstorage_permission);
        tv_allow_permission = findViewById(R.id.tv_allow_permission);


        // finish() only schedules destruction, so startActivity still launches StartSplash. The
        // listener below is still set up on the finishing activity.
        if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

            finish();
            Intent intent = new Intent(this, StartSplash.class);
            startActivity(intent);
        }

        tv_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {
                    tv_allow_permission.setText("Continue");
                    finish();
                    Intent intent = new Intent(RequsteActivity.this, StartSplash.class);
                    startActivity(intent);
                } else {
                    // Camera is requested first. Once camera is granted and write is missing, the
                    // tap requests READ_EXTERNAL_STORAGE (code 112) and shows a warning on the
                    // read icon. With camera and write granted but read missing, the tap ticks the
                    // camera icon and requests nothing.
                    if (weHavePermissionToReadCamera()) {
                        Camera_Permission.setImageResource(R.drawable.permission_right_tick_icon);
                        if (!weHavePermissionTowriteExternalStorage()) {
                            requestREAD_EXTERNALPermissionFirst();
                            iv_read_externalstorage_permission.setImageResource(R.drawable.permission_warning_icon);
                        }
                    } else {

                        requestCameraPermissionFirst();
                    }


                }

            }
        });

    }

    /**
     * Each of these checks returns true only for PERMISSION_GRANTED, so a denied permission and
     * one never asked for both read as false.
     */
    private boolean weHavePermissionToReadCamera() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean weHavePermissionTowriteExternalStorage() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean weHavePermissionToReadExternalStorage() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * The permission is requested either way; when the system says a rationale should be shown, a
     * toast appears first.
     */
    private void requestCameraPermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, "We need permission for camera.",
                    Toast.LENGTH_LONG).show();

            requestForResultCameraPermission();
        } else {

            requestForResultCameraPermission();
        }
    }

    private void requestForResultCameraPermission() {
        // Request code 111 routes the answer to the camera branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                111);
    }

    private void requestREAD_EXTERNALPermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "We need permission so you can read .",
                    Toast.LENGTH_LONG).show();

            requestForResultExternalStoragePermission();
        } else {

            requestForResultExternalStoragePermission();
        }
    }

    private void requestForResultExternalStoragePermission() {
        // Request code 112 routes the answer to the read branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                112);
    }

    /**
     * Called from the 112 and 113 result branches to chain the write request.
     */
    private void requestWRITE_EXTERNAL_STORAGEPermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "We need permission.",
                    Toast.LENGTH_LONG).show();

            requestForWRITE_EXTERNAL_STORAGEPermission();
        } else {

            requestForWRITE_EXTERNAL_STORAGEPermission();
        }
    }

    private void requestForWRITE_EXTERNAL_STORAGEPermission() {
        // Request code 113 routes the answer to the write branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                113);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch runs only when the first grant result is PERMISSION_GRANTED. A denial, or an
        // empty result from a cancelled dialog, falls through to the final else, which re-checks
        // camera and discards the answer.
        if (requestCode == 111 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // With all three granted, every icon gets a tick and the button reads "Continue"; the
            // next tap then launches StartSplash.
            if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {
                Camera_Permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_read_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_write_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                tv_allow_permission.setText("Continue");
            } else {
                // After a camera grant, read is requested next in both cases. The read icon shows
                // a tick when write is already held and a warning otherwise.
                if (weHavePermissionTowriteExternalStorage()) {
                    iv_read_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);

                    requestREAD_EXTERNALPermissionFirst();

                } else {
                    iv_read_externalstorage_permission.setImageResource(R.drawable.permission_warning_icon);
                    requestREAD_EXTERNALPermissionFirst();
                }

            }

        } else if (requestCode == 112 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {
                Camera_Permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_read_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_write_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                tv_allow_permission.setText("Continue");
            } else {
                // Code 112 asked for read, so after a grant this check normally holds: the read
                // icon gets a tick and write (113) is requested next.
                if (weHavePermissionToReadExternalStorage()) {
                    iv_read_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                    requestWRITE_EXTERNAL_STORAGEPermissionFirst();
                } else {
                    iv_write_externalstorage_permission.setImageResource(R.drawable.permission_warning_icon);
                    requestREAD_EXTERNALPermissionFirst();
                }

            }

        } else if (requestCode == 113 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {
                Camera_Permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_read_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                iv_write_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                tv_allow_permission.setText("Continue");
            } else {
                // If write is held but something else is still missing, no further request is made
                // from here.
                if (weHavePermissionTowriteExternalStorage()) {
                    iv_write_externalstorage_permission.setImageResource(R.drawable.permission_right_tick_icon);
                } else {
                    iv_write_externalstorage_permission.setImageResource(R.drawable.permission_warning_icon);
                    requestWRITE_EXTERNAL_STORAGEPermissionFirst();
                }

            }

        } else {
            weHavePermissionToReadCamera();

        }

    }
}

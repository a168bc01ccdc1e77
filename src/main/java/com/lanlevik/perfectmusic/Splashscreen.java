/*
 * Launch screen that shows a splash layout, makes sure the storage and phone-state permissions are
 * granted on Android 6.0 and later, and then opens MUsicmenu after a fixed delay. onCreate chooses
 * between asking for permissions and going straight to goto_home. onRequestPermissionsResult moves
 * on to goto_home on a grant or closes the screen on a denial. goto_home posts a delayed runnable
 * on a Handler, and onDestroy cancels it so the menu does not open after the splash is gone.
 */
package com.lanlevik.perfectmusic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.lanlevik.perfectmusic.common.CommonFont;

public class Splashscreen extends AppCompatActivity {

    /**
     * Delay in milliseconds before the menu opens: 5000 is five seconds, counted from the moment
     * goto_home runs.
     */
    private static int SPLASH_TIME_OUT = 5000;
    Handler handler;
    Runnable runnable;
    /**
     * Request codes matched in onRequestPermissionsResult; REQUEST_BOTH covers a single dialog
     * that asks for both permissions.
     */
    public final int REQUEST_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PHONE_STATE = 4;
    public final int REQUEST_BOTH = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        CommonFont.setfont(this, CommonFont.REGULAR, (RelativeLayout) findViewById(R.id.mainLayout));

        // Devices at or below API 22 get their permissions at install time, so they skip the
        // runtime check and wait out the delay.
        boolean device_req_per = shouldAskPermission();

        if (device_req_per) {
            System.out.println("Lollipop version check permission");
            verifyStoragePermissions(this);
        } else {

            goto_home();
        }

    }

    /**
     * True for API 23 (Marshmallow) and above, the levels where dangerous permissions are granted
     * at runtime.
     */
    private boolean shouldAskPermission() {
        System.out.println("Current verison of Android =" + Build.VERSION.SDK_INT);
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Asks only for what is missing, and goes to goto_home directly when both permissions are
     * already held.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have read permission, the one asked for below
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("Lollipop version check permission for read external storage=" + permission);
        System.out.println("Lollipop version check permission for read phone state=" + permission2);
        if (permission != PackageManager.PERMISSION_GRANTED && permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    REQUEST_BOTH
            );
            System.out.println("Grant permission for read external storage and read phone state");
        } else if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE
            );
            System.out.println("Grant permission for read external storage ");
        } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PHONE_STATE
            );
            System.out.println("Grant permission for  read phone state");
        } else if (permission == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            System.out.println("Grant permission else=");
            goto_home();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Each grant still goes through goto_home, so the full five-second delay starts after the
        // dialog closes; each denial closes the splash without opening the menu.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {

                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        goto_home();
                    } else {

                        finish();
                    }

                return;
            }
            case REQUEST_PHONE_STATE: {

                    if (grantResults.length > 0 && permissions.length > 0) {
                        System.out.println("Grant permission for=" + requestCode + "Grand Result=" + grantResults[0] + "Permiss=" + permissions[0]);
                    }
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        goto_home();

                    } else {

                        finish();
                    }



                return;
            }
            case REQUEST_BOTH: {

                    // The combined request lists storage first and phone state second, and both
                    // must be granted.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {


                        goto_home();

                    } else {

                        finish();
                    }


                return;
            }
            default: {

                break;
            }
        }
    }

    /**
     * The Handler is created once and reused, while a new runnable is stored in the field on each
     * call so onDestroy can cancel the pending one.
     */
    public void goto_home() {

        if (handler == null) {
            handler = new Handler();
        }

        runnable = new Runnable() {
            @Override
            public void run() {

                Intent menu_intent = new Intent(Splashscreen.this, MUsicmenu.class);

                // Finishing before starting the menu removes the splash from the back stack, so
                // pressing back from the menu does not return here.
                finish();

                startActivity(menu_intent);


            }
        };

        handler.postDelayed(runnable, SPLASH_TIME_OUT);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // If the splash is destroyed within the delay, removing the callback keeps the menu from
        // opening afterwards.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}

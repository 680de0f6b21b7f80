/*
 * Grants the call permission, opens the full-booking screen, presses its service-line button,
 * confirms the dialog and checks the call Intent that the screen then starts.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galsalia.didi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full-booking screen (ReservationFullActivity), which nothing opens: its service line is called. */
@RunWith(RobolectricTestRunner.class)
public class ReservationFullTest {

    @Test
    public void serviceLineIsCalledOnceThePhonePermissionIsGranted() {
        // Granted up front so the permitted path runs rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ReservationFullActivity a = Robolectric.buildActivity(ReservationFullActivity.class,
                new Intent().putExtra("number", "1")).setup().get();
        a.findViewById(R.id.iv_rectangle_reservation_full).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation before the started Intent is read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(a).getNextStartedActivity();
        // ACTION_CALL dials directly, which is why the permission is granted first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }
}

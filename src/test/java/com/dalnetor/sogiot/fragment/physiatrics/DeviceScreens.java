package com.dalnetor.sogiot.fragment.physiatrics;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StaffSession;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceListActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The device screens' session (a rule): the seed staff account logged in, the permissions and
 * location service the device list asks for granted, the stand-in devices fresh.
 */
final class DeviceScreens extends StaffSession {

    @Override
    protected void before() throws Throwable {
        super.before();
        StandInDevice.reset();
        DeviceConstant.setIsOld(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Override
    protected void after() {
        BleManager.getInstance().destroy();
        idle();
        super.after();
    }

    /** The device list as the device type list opens it (extras of that intent), showing the named device. */
    Activity deviceList(Intent intent, String shown) {
        Intent open = new Intent(app, DeviceListActivity.class);
        if (intent.getExtras() != null) open.putExtras(intent.getExtras());
        Activity screen = Robolectric.buildActivity(DeviceListActivity.class, open).setup().get();
        await(() -> card(screen, R.id.rv_all_device, shown) != null);
        return screen;
    }

    /** The next screen the app opened, once it has opened one. */
    Intent nextStarted() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The card of the device named so in one of the device lists, or null. */
    static View card(Activity screen, int listId, String name) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.tv_device_name)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** Text of the latest dialog when it is showing, else null. */
    static String dialogText(int textId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog != null && dialog.isShowing() ? dialog.findViewById(textId) : null;
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /**
     * Lets the app run (main looper with its clock, requests on io threads, device replies) until
     * done holds, at most 20 s.
     */
    public static void await(BooleanSupplier done) {
        await(50, 20_000, done);
    }
}

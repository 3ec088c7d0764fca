package com.valmenia.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.gms.common.ShadowGoogleApiAvailability;

/** A device with Play services, and the app started the way the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    SharedPreferences prefs;

    @Before
    public void device() {
        playServices(ConnectionResult.SUCCESS);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("coil", Context.MODE_PRIVATE);
    }

    /** The remote tree lives as long as the process, so each test leaves it empty. */
    @After
    public void clearRemote() {
        if (prefs.contains("iham")) {
            remote().setValue(null);
        }
    }

    static void playServices(int status) {
        ShadowGoogleApiAvailability shadow = Shadow.extract(GoogleApiAvailability.getInstance());
        shadow.setIsGooglePlayServicesAvailable(status);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static biscuit start() {
        biscuit gallery = Robolectric.buildActivity(biscuit.class).setup().get();
        idle();
        return gallery;
    }

    /** Sets the selected wallpaper and opens the done screen that biscuit starts. */
    static ActivityController<turquoise> openDone(biscuit gallery) {
        gallery.findViewById(R.id.examining).performClick();
        ActivityController<turquoise> screen = Robolectric.buildActivity(turquoise.class, started(gallery)).setup();
        idle();
        return screen;
    }

    static turquoise setAndOpenDone(biscuit gallery) {
        return openDone(gallery).get();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("iham", "") + prefs.getString("subjective", ""));
    }

    AdConfig local() {
        return new Gson().fromJson(prefs.getString("thinking", ""), AdConfig.class);
    }

    void storeLocal(AdConfig config, long version) {
        prefs.edit().putString("thinking", new Gson().toJson(config)).putLong("concepts", version).apply();
    }

    void publish(AdConfig config, long version) {
        ConfigHolder node = new ConfigHolder();
        node.gets = config;
        node.adequacy = version;
        remote().setValue(node);
    }

    /** A placement string: caps of 5, this start, shown from the first call, and this network's ad. */
    String placement(String networkKey, long start, String adId) {
        return "5," + start + ",5,0,1,1000," + prefs.getString(networkKey, "") + "," + adId;
    }

    /**
     * After a first start, publishes the config with these placements (three, four, five, six)
     * under a new version, with "modal" kept on, and starts again: the gallery fetches and applies it.
     */
    biscuit startWithAds(String three, String four, String five, String six) {
        AdConfig config = local();
        config.centric = Long.parseLong(prefs.getString("translate", ""));
        config.abdulazeez21 = three;
        config.abdulazeez22 = four;
        config.abdulazeez31 = five;
        config.abdulazeez32 = six;
        publish(config, prefs.getLong("concepts", 0) + 1);
        return start();
    }
}

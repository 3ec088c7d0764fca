/*
 * Launches the biscuit activity under Robolectric with native graphics, draws its window into a
 * PNG, then prints the gallery's count and selection, the preview image's size and top-left
 * colour, and the latest toast text. Play Services is reported available and AsyncTask work runs
 * inline, so setup and its posted callbacks finish before the screen is read.
 */
package com.valmenia.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.gms.common.ShadowGoogleApiAvailability;

import java.io.FileOutputStream;

/**
 * Starts the app the way a device would, with Robolectric standing for the device: launches
 * biscuit, writes the screen to target/start.png and prints what it shows. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowGoogleApiAvailability playServices = Shadow.extract(GoogleApiAvailability.getInstance());
        // Any GoogleApiAvailability check made during setup sees Play Services as available.
        playServices.setIsGooglePlayServicesAvailable(ConnectionResult.SUCCESS);
        // AsyncTask bodies run at once on the calling thread instead of a pool, so their results
        // exist before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        biscuit activity = Robolectric.buildActivity(biscuit.class).setup().get();
        // Runs the main-thread messages queued during setup, such as the Handler posts the
        // database and ad classes make.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Gallery gallery = activity.findViewById(R.id.stationary);
        ImageView preview = activity.findViewById(R.id.forced);
        System.out.println("screen: target/start.png");
        System.out.println("gallery: " + gallery.getCount() + " wallpapers, selected " + gallery.getSelectedItemPosition());
        // A null drawable or one without a bitmap prints as empty.
        if (preview.getDrawable() instanceof BitmapDrawable) {
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            // Masking drops the alpha byte, so an opaque pixel 0xff336699 prints #336699.
            System.out.printf("preview: %dx%d wallpaper, colour #%06x%n", shown.getWidth(), shown.getHeight(),
                    shown.getPixel(0, 0) & 0xffffff);
        } else {
            System.out.println("preview: empty");
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests start the gallery and press its buttons: examining sets the selected wallpaper, lakshan
 * saves it and starbucks shares it. Each item is identified by its first pixel: wallpaperId maps
 * an index to a drawable through the names in the "debtor" array, and colour decodes that
 * drawable. Saved files are read from the public Downloads folder and from the shadow content
 * resolver.
 */
package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The start, browsing, and the set, save and share buttons. */
public class GalleryTest extends AppTestBase {

    private static int wallpaperId(int index) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The drawable is looked up by name, so a name with no matching drawable gives id 0.
        String name = res.getStringArray(R.array.debtor)[index];
        return res.getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static int colour(int index) {
        // Only pixel (0, 0) is compared, so two wallpapers with the same corner colour would pass
        // for each other.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), wallpaperId(index))
                .getPixel(0, 0);
    }

    private static int previewColour(biscuit gallery) {
        ImageView preview = gallery.findViewById(R.id.forced);
        // This cast holds only while the preview shows a BitmapDrawable.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static File[] downloads() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null while the folder does not exist, which counts here as no
        // downloads.
        return files == null ? new File[0] : files;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startDecodesSettingsResetsCountersStoresDefaultsAndShowsGallery() {
        // Both counters are seeded so the start can be seen resetting "definitely" to 0 and
        // raising "cardinals" from 2 to 3.
        prefs.edit().putLong("definitely", 4).putLong("cardinals", 2).apply();

        biscuit gallery = start();

        assertEquals(0, prefs.getLong("definitely", -1));
        assertEquals(3, prefs.getLong("cardinals", 0));
        // A first start stores the default config under the version from "translate", with
        // "bounded" set to the "edits" value.
        assertEquals(Long.parseLong(prefs.getString("translate", "")), prefs.getLong("concepts", 0));
        assertEquals(prefs.getString("edits", ""), local().bounded);
        Gallery thumbnails = gallery.findViewById(R.id.stationary);
        // The thumbnails come from the "chandrabhan" array, with item 0 selected and shown in the
        // preview.
        assertEquals(gallery.getResources().getStringArray(R.array.chandrabhan).length, thumbnails.getCount());
        assertEquals(0, thumbnails.getSelectedItemPosition());
        assertEquals(colour(0), previewColour(gallery));
    }

    @Test
    public void selectingAnotherItemShowsItInThePreview() {
        biscuit gallery = start();

        ((Gallery) gallery.findViewById(R.id.stationary)).setSelection(2);
        // idle lets the selection callback update the preview.
        idle();

        assertEquals(colour(2), previewColour(gallery));
    }

    @Test
    public void setMakesItTheDeviceWallpaperAndOpensTheDoneScreen() {
        biscuit gallery = start();

        gallery.findViewById(R.id.examining).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
        // Setting writes the item as the system wallpaper, returns RESULT_OK, opens turquoise and
        // stores the "gregory" text under "employing".
        assertEquals(colour(0), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(turquoise.class.getName(), started(gallery).getComponent().getClassName());
        assertEquals(prefs.getString("gregory", ""), prefs.getString("employing", null));
    }

    @Test
    public void saveCopiesTheFileIntoDownloadsAndRegistersIt() throws Exception {
        grantStorage();
        biscuit gallery = start();

        gallery.findViewById(R.id.lakshan).performClick();
        // Two clicks still leave one file, a byte-for-byte copy of the raw resource.
        gallery.findViewById(R.id.lakshan).performClick();

        File[] saved = downloads();
        assertEquals(1, saved.length);
        try (InputStream original = gallery.getResources().openRawResource(wallpaperId(0))) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        ShadowContentResolver resolver = shadowOf(gallery.getContentResolver());
        // The copy is registered in MediaStore's external images table, with its path under a
        // column named by joining two stored strings.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(saved[0].getAbsolutePath(), resolver.getInsertStatements().get(0).getContentValues().getAsString(
                prefs.getString("nalinaksha", "") + prefs.getString("supposedly", "")));
        assertTrue(prefs.getString("employing", "").endsWith(saved[0].getName()));
        assertEquals(turquoise.class.getName(), started(gallery).getComponent().getClassName());
    }

    @Test
    public void withoutPermissionSaveAsksAndRunsOnlyOnAGrant() {
        biscuit gallery = start();

        // Without the permission, the first click only asks for it. A denial writes nothing, and a
        // grant runs the save.
        gallery.findViewById(R.id.lakshan).performClick();
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, downloads().length);

        gallery.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads().length);

        gallery.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().length);
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        grantStorage();
        biscuit gallery = start();

        gallery.findViewById(R.id.starbucks).performClick();

        // Sharing wraps an ACTION_SEND in a chooser, with a PNG stream whose authority is the
        // package name, plus a read grant so the receiving app can open it.
        Intent chooser = started(gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(gallery.getPackageName(), image.getAuthority());
        assertEquals("image/png", send.getType());
        assertFalse((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0);
        try (InputStream shared = gallery.getContentResolver().openInputStream(image)) {
            // Decoding the shared stream gives the same corner pixel as the first wallpaper.
            Bitmap png = BitmapFactory.decodeStream(shared);
            assertEquals(colour(0), png.getPixel(0, 0));
        }
    }
}

/*
 * Shows bundled wallpaper images in a horizontal gallery, where buttons set the selected image as
 * wallpaper, save it to Downloads or share it, and drives ad loading from a stored config. On
 * create it decodes a raw resource into key/value strings in the "coil" preferences and reads its
 * settings from there. It then reconciles a local JSON AdConfig (key "thinking", version
 * "concepts") with an "adequacy" version read once from Firebase Realtime Database, fetching the
 * whole remote node when the versions differ. applyConfig parses that JSON and, through AdManager,
 * loads or preloads ads for two placements behind per-placement caps and preference flags; gallery
 * scrolling (counted in getView) and later resumes try again for placement four. Selecting an item
 * starts a WallpaperLoader AsyncTask that decodes the full image off the main thread and swaps it
 * into the preview.
 */
package com.valmenia.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class biscuit extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * String settings read from the "coil" preferences in onCreate after loadPrefsFromRaw has
     * filled them, so each depends on the decoded raw resource supplying its key; a missing key
     * leaves the empty string.
     */
    String markValue,adMark,travelsKey,expectedBounded,flagsFallback,errorSuffix;
    boolean pendingFlag;
    String extensionB;
    /**
     * Ad placement names; each one keys AdManager's per-placement counters and the "falak"+name
     * preference seeded in onCreate.
     */
    String placementOne, placementTwo, placementThree, placementFour, placementEight, placementNine, placementFive, placementSix, placementSeven;
    String TAG;
    String boundedName,suffixB,chooserTitle,pathPartB;
    SharedPreferences prefs;
    /**
     * Counts getView calls since the last ad check; getView resets it after each check, and
     * onCreate and setupViews reset it too.
     */
    int viewCount = 0;
    /**
     * Parsed from the same "translate" key as defaultAdequacy; it is the exclusive bound for every
     * random pick and the quality argument in shareWallpaper.
     */
    int randomRange;
    String emptyString;
    ConfigHolder remoteConfig;
    SharedPreferences.Editor prefsEditor;
    long defaultAdequacy, shortLimit;
    /**
     * Null until the database answers; replaced by defaultAdequacy when the node has no value.
     */
    Long remoteAdequacy;
    AdConfig localConfig;
    AdConfig mLocalConfig;
    AdConfig newConfig;
    /**
     * Version of the stored local config, 0 when no JSON is stored yet.
     */
    Long localAdequacy;
    ConfigHolder configHolder;
    ConfigHolder backupConfig;
    FirebaseDatabase database;
    DatabaseReference adequacyRef;
    boolean remoteLoaded;
    String markAltValue;
    String resourceName;
    String cacheDirName,extensionA;
    String fileBaseName,translatorKey;
    String numericDefault, markCheckValue;
    String resourceType;
    String pathPart;
    String automatedKey;

    private Gallery gallery;
    private ImageView previewView;
    private WallpaperLoader loaderTask;
    private Bitmap cachedBitmap;
    private boolean selectionLocked;

    /**
     * primaryIds are the full images used for wallpaper, preview and share; secondaryIds are the
     * thumbnails whose size is the gallery count. A gallery position indexes both, so they must
     * stay aligned entry for entry.
     */
    private ArrayList<Integer> primaryIds;
    private ArrayList<Integer> secondaryIds;
    /**
     * A value from 1 to randomRange drawn once per create, compared with the config's centric
     * value in applyConfig.
     */
    long randomPick;
    String dataColumn,dateKey,mimeTypeKey;
    /**
     * 1 for save and 2 for share; remembers which button asked for storage permission so
     * onRequestPermissionsResult can finish that action.
     */
    int pendingAction;
    /**
     * Left at its default of 0; onRequestPermissionsResult does not compare the request code.
     */
    int permissionRequestCode;
    /**
     * adCount picks which threshold getView uses; resumeCount counts onResume calls, including the
     * first one after onCreate.
     */
    long adCount, resumeCount;


    String databaseRoot;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount =0;
        adCount =0;
        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Must run before the reads below, which take the values it writes; apply() updates the
        // in-memory map at once, so the reads see them without waiting for disk.
        loadPrefsFromRaw();

        emptyString = "";
        // Fallback for the numeric keys parsed below; each parse needs either its own key or this
        // fallback to hold digits.
        numericDefault = prefs.getString("twiki", emptyString);
        flagsFallback = prefs.getString("rainforest",  emptyString);

        markCheckValue = prefs.getString("veronica",  emptyString);
        placementOne = prefs.getString("presidents",  emptyString);

        placementTwo = prefs.getString("rumor",  emptyString);
        markValue = prefs.getString("discipline",  emptyString);
        placementThree = prefs.getString("whites",  emptyString);
        placementFour = prefs.getString("suggests",  emptyString);
        placementNine = prefs.getString("prints",  emptyString);
        placementFive = prefs.getString("sourabh",  emptyString);
        placementSix = prefs.getString("subtitle",  emptyString);
        travelsKey = prefs.getString(  "graphic",  emptyString);
        placementSeven = prefs.getString("sinks",  emptyString);
        placementEight = prefs.getString("kitchens",  emptyString);
        databaseRoot = prefs.getString("iham",  emptyString);

        adMark = prefs.getString("swelling",  emptyString);
        markAltValue = prefs.getString("gravel",  emptyString);
        expectedBounded = prefs.getString("sudeep",  emptyString);
        boundedName = prefs.getString("edits",  emptyString);
        errorSuffix = prefs.getString("clearly",  emptyString);
        fileBaseName = prefs.getString("viva",  emptyString);
        cacheDirName = prefs.getString("romania",  emptyString);
        suffixB = prefs.getString("yugoslavia",  emptyString);
        pathPart = prefs.getString("nalinaksha",  emptyString);
        translatorKey = prefs.getString("outside",  emptyString);
        pathPartB = prefs.getString("rhythm",  emptyString);
        extensionB = prefs.getString("borrowing",  emptyString);
        extensionA = prefs.getString("drop",  emptyString);
        dataColumn = prefs.getString("supposedly",  emptyString);
        dateKey = prefs.getString("serve",  emptyString);
        mimeTypeKey = prefs.getString("charms",  emptyString);
        flagsFallback = prefs.getString("rainforest",  emptyString);
        automatedKey = prefs.getString("facility",  emptyString);
        resourceType = prefs.getString("custodian",  emptyString);
        chooserTitle = prefs.getString("licensure",  emptyString);


        // defaultAdequacy is the version number the bundled config is saved under and the floor
        // the local version must reach before it is applied offline.
        defaultAdequacy = Long.parseLong(prefs.getString("translate", numericDefault));
        shortLimit = Long.parseLong(prefs.getString("valet", numericDefault));
        randomRange = Integer.parseInt(prefs.getString("translate", numericDefault));
        randomRange = Integer.parseInt(prefs.getString("translate", numericDefault));

        viewCount=0;
        AdManager.init(biscuit.this);
        // Random.nextInt needs randomRange above zero; with randomRange 10, randomPick is 1 to 10.
        randomPick = new Random().nextInt(randomRange)+1;

        prefsEditor = prefs.edit();
        prefsEditor.putString("mark",markValue);
        // "cardinals" counts launches across sessions, while "definitely", "cores" and "edinburgh"
        // are per-session counters reset to 0 here.
        prefsEditor.putLong("cardinals", prefs.getLong("cardinals", 0) + 1);

        prefsEditor.putLong("definitely", 0);
        prefsEditor.putLong  ("cores", 0);
        prefsEditor.putLong  ("edinburgh", 0);
        // Each placement gets a fresh random value from 1 to randomRange under "falak" plus its
        // name on every create.
        prefsEditor.putLong  ("falak"+placementOne, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementTwo, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementThree, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementFour, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementFive, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementSix, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementSeven, new Random().nextInt(randomRange)+1);
        prefsEditor.putLong  ("falak"+placementEight, new Random().nextInt(randomRange)+1);

        // Every ad path requires "modal", which starts true each launch and may be cleared by
        // applyConfig; "returns" starts false and gates the error toasts.
        prefsEditor.putBoolean  ("modal", true);
        prefsEditor.putBoolean  ("returns", false);
        prefsEditor.putString  ("caucasian", prefs.getString("socket",  emptyString));
        prefsEditor.apply();

        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);

        // The UI is built before the config lookup, so the gallery works while the database
        // listener is still pending.
        setupViews();




        ///getting local config

        Gson gson=new Gson();
        // JSON of an AdConfig; the empty string means no config has been saved yet.
        String json=prefs.getString("thinking",  emptyString);

        configHolder=new ConfigHolder();

        localAdequacy=0L;
        if(!json.equals(emptyString))
        {
            configHolder.gets=gson.fromJson(json, AdConfig.class);
            localAdequacy=prefs.getLong("concepts",  0);
            configHolder.adequacy=localAdequacy;
        }

        // No stored config (or version 0): write the bundled defaults and treat the local version
        // as defaultAdequacy.
        if(localAdequacy==0)
        {
            saveConfigLocally();
            localAdequacy=defaultAdequacy;

        }


        ///getting database config
        if (isNetworkAvailable()) {
            try {

                if (isPlayServicesAvailable(biscuit.this))
                {

                    remoteAdequacy =null;
                    database = FirebaseDatabase.getInstance();
                    String databaseRootPrefix = prefs.getString("iham",  emptyString);
                    String configNodeName = prefs.getString("subjective",  emptyString);

                    adequacyRef = database.getReference(databaseRootPrefix + configNodeName).child("adequacy");
                    remoteLoaded = false;

                    // Read from the database

                    DatabaseReference myRef = database.getReference(prefs.getString("iham",  emptyString) + prefs.getString("subjective",  emptyString)).child("adequacy");
                    // One-shot read of the number at the two stored path strings joined, child
                    // "adequacy".
                    myRef.addListenerForSingleValueEvent(new ValueEventListener()
                    {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot)
                        {
                            remoteLoaded = true;
                            remoteAdequacy = dataSnapshot.getValue(Long.class);
                            // No remote value: push the bundled defaults to the database and
                            // compare as if the remote version were defaultAdequacy.
                            if(remoteAdequacy ==null)
                            {
                                pushRemoteConfig();
                                remoteAdequacy = defaultAdequacy;
                            }


                            // longValue() is compared because == on two Long objects compares
                            // references, not numbers.
                            if (remoteAdequacy.longValue() == localAdequacy.longValue())
                            {
                                applyConfig();
                            }
                            else
                            {
                                // A remote version of 999 means keep the local config when it is
                                // recent enough: with default 5, local 7 applies without a fetch,
                                // while local 3 fetches. Any other mismatch fetches the whole
                                // node, which applies it only when it is non-null.
                                if ((remoteAdequacy ==999) && (localAdequacy >= defaultAdequacy))
                                    applyConfig();
                                else
                                    fetchRemoteConfig();
                            }

                        }


                        // A failed read falls back to the local config under the same version rule
                        // as the offline branch.
                        @Override
                        public void onCancelled(DatabaseError error)
                        {
                            // Failed to read value
                            remoteLoaded = true;
                            if(prefs.getBoolean("returns",  false))
                            {
                                Toast.makeText(biscuit.this,error.getMessage(),Toast.LENGTH_LONG).show();
                            }

                            if(localAdequacy>=defaultAdequacy )
                                applyConfig();

                        }
                    });

                }
                else

                {
                    // Without Play services the database is skipped entirely.
                    if (prefs.getBoolean("returns",  false)) {
                        Toast.makeText(biscuit.this, "gmbh", Toast.LENGTH_LONG).show();
                    }
                    if (localAdequacy >= defaultAdequacy)
                        applyConfig();
                }

            }
            catch (Exception e)
            {

                if(prefs.getBoolean("returns",  false))
                {
                    Toast.makeText(biscuit.this,e.getMessage(),Toast.LENGTH_LONG).show();

                }
                if(localAdequacy>=defaultAdequacy )
                    applyConfig();
            }
        }
        else if (localAdequacy >= defaultAdequacy)
        {
            applyConfig();
        }


    }








    /**
     * Writes the whole node at the database root prefix plus "subjective", replacing its children,
     * with adequacy = defaultAdequacy. This builds the same AdConfig as saveConfigLocally, so both
     * must change together.
     */
    private void pushRemoteConfig()
    {

        newConfig=new AdConfig();
        // Each parse needs the preference to hold digits.
        newConfig.centric= Long.parseLong(prefs.getString("videotape",  emptyString));
        newConfig.panoramic=0;
        newConfig.tuition=Long.parseLong(prefs.getString("angola",  emptyString));
        newConfig.screened=Long.parseLong(prefs.getString("exhaustive",  emptyString));
        newConfig.kenya=Long.parseLong(prefs.getString("lion",  emptyString));
        newConfig.buddhism=prefs.getString("towards",  emptyString);
        newConfig.clean=prefs.getString("clan",  emptyString);
        newConfig.monitoring=prefs.getString("savage",  emptyString);
        newConfig.bounded=boundedName;

        // All eight entry strings are empty, so the placements get no entry data until a fetched
        // config supplies it.
        newConfig.abdulazeez11=emptyString;
        newConfig.abdulazeez12=emptyString;

        newConfig.abdulazeez21=emptyString;
        newConfig.abdulazeez22=emptyString;

        newConfig.abdulazeez31=emptyString;
        newConfig.abdulazeez32=emptyString;

        newConfig.abdulazeez41=emptyString;
        newConfig.abdulazeez42=emptyString;

        ConfigHolder newBackup=new ConfigHolder();
        newBackup.adequacy=defaultAdequacy;
        newBackup.gets=newConfig;

        FirebaseDatabase database1=FirebaseDatabase.getInstance();



        DatabaseReference myRef1= database1.getReference(prefs.getString("iham",  emptyString)+prefs.getString("subjective",  emptyString));

        // Firebase maps the ConfigHolder's fields to children, so the node gets both adequacy and
        // the nested gets object.
        myRef1.setValue(newBackup);


    }


    /**
     * Stores the bundled AdConfig as JSON under "thinking" with version "concepts" set to
     * defaultAdequacy, reusing the editor opened in onCreate; it shares the newConfig field with
     * pushRemoteConfig, and each overwrites it.
     */
    private void saveConfigLocally()
    {

        newConfig=new AdConfig();
        newConfig.centric=Long.parseLong(prefs.getString("videotape",  emptyString));
        newConfig.panoramic=0;
        newConfig.tuition=Long.parseLong(prefs.getString("angola",  emptyString));
        newConfig.screened=Long.parseLong(prefs.getString("exhaustive",  emptyString));
        newConfig.kenya=Long.parseLong(prefs.getString("lion",  emptyString));
        newConfig.buddhism=prefs.getString("towards",  emptyString);
        newConfig.clean=prefs.getString("clan",  emptyString);
        newConfig.monitoring=prefs.getString("savage",  emptyString);
        newConfig.bounded=boundedName;

        newConfig.abdulazeez11=emptyString;
        newConfig.abdulazeez12=emptyString;

        newConfig.abdulazeez21=emptyString;
        newConfig.abdulazeez22=emptyString;

        newConfig.abdulazeez31=emptyString;
        newConfig.abdulazeez32=emptyString;

        newConfig.abdulazeez41=emptyString;
        newConfig.abdulazeez42=emptyString;


        Gson gson=new Gson();

        String json=gson.toJson(newConfig);

        prefsEditor.putLong("concepts", defaultAdequacy);
        prefsEditor.putString("thinking", json);

        prefsEditor.apply();
        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);



    }


    /**
     * Uses the database field, so it may run only after onCreate has assigned it; its sole caller
     * is the version listener, which runs after that.
     */
    private void fetchRemoteConfig()
    {


        DatabaseReference myRef1= database.getReference(prefs.getString("iham",  emptyString)+prefs.getString("subjective",  emptyString));

        myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {

                remoteConfig=null;
                // Null when the node is absent, and then nothing is stored or applied.
                remoteConfig = snapshot.getValue(ConfigHolder.class);

                if(remoteConfig!=null)
                {


                    prefsEditor = prefs.edit();
                    Gson gson = new Gson();

                    // Only gets goes into "thinking" and the version into "concepts", so on the
                    // next launch the local and remote versions match and no fetch is needed.
                    String json = gson.toJson(remoteConfig.gets);

                    prefsEditor.putString("thinking", json);

                    prefsEditor.putLong("concepts", remoteConfig.adequacy);


                    prefsEditor.apply();

                    prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);

                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // This toast is unconditional, unlike the other error toasts gated by "returns".
                Toast.makeText(biscuit.this,"hormone",Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * Reads the config from preferences rather than configHolder, so whichever of
     * saveConfigLocally or fetchRemoteConfig wrote last decides what applies.
     */
    private void applyConfig()
    {

        // Getting local config


        localConfig = new Gson().fromJson(prefs.getString("thinking",  emptyString), AdConfig.class);


        // Ads stay on only when randomPick is at most centric: with randomRange 10 and centric 3,
        // picks 4 to 10 clear "modal" for this session, so ads stay on with odds 3 in 10.
        if(randomPick>(localConfig.centric))
        {
            prefsEditor  .putBoolean("modal", false);
            prefsEditor.apply();
            prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);
        }

        // A matching bounded value turns on error toasts and skips all ad loading in this call;
        // onCreate sets the flag back to false on the next launch.
        if(localConfig.bounded.equals(expectedBounded))
        {
            prefsEditor.putBoolean("returns",true);
            prefsEditor.apply();
            prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);

        }
        else
        {


            // ConfigEntry is built from the raw string, so a null from JSON is replaced with an
            // empty string first.
            if(localConfig.abdulazeez21 ==null)
                localConfig.abdulazeez21 = "";

            ConfigEntry entryThree = new ConfigEntry(localConfig.abdulazeez21);


            // Shared gates for each placement: shown count below showCap, history count below
            // clickCap, "viewed" below 1, and "modal" still true.
            if(AdManager.getJackpotCount(biscuit.this,placementThree) < entryThree.showCap )
            {
                if(AdManager.getHistoryCount(biscuit.this,placementThree) < entryThree.clickCap )
                {
                    if (prefs.getLong("viewed", 0) < 1)
                    {

                        if(prefs.getBoolean("modal",  false))
                        {

                            // Placement three also needs shouldShow(...) to pass before setNetwork
                            // and loadAd run. Placement four below goes straight to setNetwork and
                            // preloadAd once the shared gates pass.
                            if( AdManager.shouldShow(biscuit.this,placementThree,entryThree.threshold,entryThree.interval,entryThree.maxCount) )
                            {
                                AdManager.setNetwork(entryThree.network);
                                AdManager.loadAd(entryThree.adUnitId,biscuit.this,entryThree.start,placementThree);
                            }
                        }

                    }
                }
            }



            if(localConfig.abdulazeez22 ==null)
                localConfig.abdulazeez22 = "";

            ConfigEntry entryFour = new ConfigEntry(localConfig.abdulazeez22);


            if(AdManager.getJackpotCount(biscuit.this,placementFour) < entryFour.showCap )
            {
                if(AdManager.getHistoryCount(biscuit.this,placementFour) < entryFour.clickCap )
                {
                    if (prefs.getLong("viewed", 0) < 1)
                    {

                        if(prefs.getBoolean("modal",  false))
                        {

                            AdManager.setNetwork(entryFour.network);
                            AdManager.preloadAd(entryFour.adUnitId,biscuit.this,placementFour);
                        }
                    }
                }
            }


        }




    }











    /**
     * Only write access is checked; onClick calls this only on API 23 and later, since earlier
     * versions grant storage at install.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which reads only the first entry, the
     * write permission.
     */
    private void requestStoragePermissions()

    {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Static setters that WallpaperLoader calls to hand its results back to the activity.
     */
    static void setLoaderTask(biscuit gallery, WallpaperLoader loader)
    {
        gallery.loaderTask = loader;
    }

    static void setCachedBitmap(biscuit gallery, Bitmap bitmap) {
        gallery.cachedBitmap = bitmap;
    }

    /**
     * The position indexes primaryIds; on an IOException the result is not set and the follow-up
     * activity is not opened.
     */
    private void setWallpaperAt(int at) {
        try (InputStream wallpaper = getResources().openRawResource(primaryIds.get(at))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            recordWallpaperAndOpen();
        } catch (IOException e) {
            Log.e("harihar", e.getMessage());
        }
    }

    /**
     * Same gates as placement four in applyConfig, plus shouldShow and isAdReady, ending in
     * launchAd instead of preloadAd. It reparses the stored config each time, so it sees any update
     * written since the last apply.
     */
    private void checkAdsView()
    {

        // Getting local config

        localConfig = new Gson().fromJson(prefs.getString("thinking",  emptyString), AdConfig.class);

        if(localConfig.abdulazeez22 ==null)
            localConfig.abdulazeez22 = "";

        ConfigEntry entryFour = new ConfigEntry(localConfig.abdulazeez22);


        if(AdManager.getJackpotCount(biscuit.this,placementFour) < entryFour.showCap )
        {
            if(AdManager.getHistoryCount(biscuit.this,placementFour) < entryFour.clickCap )
            {
                if (prefs.getLong("viewed", 0) < 1)
                {

                    if(prefs.getBoolean("modal",  false))
                    {

                        if(AdManager.shouldShow(biscuit.this,placementFour,entryFour.threshold,entryFour.interval,entryFour.maxCount))
                        {
                            // The ad is launched only if one is already loaded; otherwise nothing
                            // shows, yet getView has still reset its counter.
                            if(AdManager.isAdReady(biscuit.this))
                            {

                                AdManager.launchAd(biscuit.this,entryFour.start,placementFour);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * getIdentifier returns 0 for a name with no resource of resourceType; such names are dropped,
     * which shifts later indices in that list.
     */
    private void collectIds(Resources res, String pkg, int primary, int secondary) {
        String[] full = res.getStringArray(primary);
        for (String n : full) {
            int id = res.getIdentifier(n, resourceType, pkg);
            if (id != 0) primaryIds.add(id);
        }
        String[] part = res.getStringArray(secondary);
        for (String n : part) {
            int id = res.getIdentifier(n, resourceType, pkg);
            if (id != 0) secondaryIds.add(id);
        }
    }

    private void initIds() {
        secondaryIds = new ArrayList<Integer>(24);
        primaryIds = new ArrayList<Integer>(24);
        // The first array fills primaryIds and the second fills secondaryIds; 24 is only the
        // initial capacity.
        collectIds(getResources(), getApplication().getPackageName(), R.array.debtor, R.array.chandrabhan);
    }

    /**
     * Increments the session counter "definitely" and the lifetime counter "equity" before opening
     * the turquoise activity.
     */
    public void recordWallpaperAndOpen() {
        prefsEditor = prefs.edit();
        prefsEditor.putString("employing", prefs.getString("gregory",  emptyString));
        prefsEditor.putLong("definitely", prefs.getLong("definitely", 0) + 1);
        prefsEditor.putLong("equity", prefs.getLong("equity", 0) + 1);
        prefsEditor.apply();
        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);
        startActivity(new Intent(biscuit.this, turquoise.class));
    }

    /**
     * Builds the saved-file path string from stored parts plus resourceName, so
     * saveWallpaperToDownloads must run first to set resourceName, as both callers do.
     */
    public void recordPathAndOpen() {
        prefsEditor = prefs.edit();
        prefsEditor.putString("employing", prefs.getString("wreck",  emptyString) + prefs.getString("herself",  emptyString) + pathPart + resourceName + suffixB + extensionA);
        prefsEditor.putLong("cores", prefs.getLong("cores", 0) + 1);
        prefsEditor.putLong("acrobat", prefs.getLong("acrobat", 0) + 1);
        prefsEditor.apply();
        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);
        startActivity(new Intent(biscuit.this, turquoise.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.examining:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.lakshan:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (hasStoragePermission())
                    {
                        saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                        recordPathAndOpen();
                    }
                    else
                    {
                        // After a grant, onRequestPermissionsResult repeats the save; after a
                        // denial nothing happens.
                        pendingAction = 1;
                        requestStoragePermissions();
                    }
                }
                else
                {
                    saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                    recordPathAndOpen();
                }
                break;
            case R.id.starbucks:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED)
                    {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        pendingAction = 2;
                        requestStoragePermissions();
                    }
                }
                else
                {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Decodes the full image, writes it as a PNG into a cache subfolder, then shares it through a
     * FileProvider URI; getUriForFile throws unless the manifest declares a provider with this
     * authority covering that cache path.
     */
    private void shareWallpaper(int position) {
        try (InputStream raw = getResources().openRawResource(primaryIds.get(position))) {
            Bitmap b = BitmapFactory.decodeStream(raw);
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            FileOutputStream out = new FileOutputStream(file + pathPartB + fileBaseName + suffixB + extensionB);
            // PNG is lossless, so the quality argument has no effect on the output here.
            b.compress(Bitmap.CompressFormat.PNG, randomRange, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing is shared.
            return;
        }
        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, fileBaseName + suffixB + extensionB);
        Uri bmpUri = FileProvider.getUriForFile(biscuit.this, "com.valmenia.wallpaperhd", newFile);
        if (bmpUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(bmpUri, biscuit.this.getContentResolver().getType(bmpUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAd(biscuit.this);
        super.onDestroy();
        // The loader is cancelled so that its onPostExecute does not touch views after
        // destruction. destroyAd runs before super.onDestroy.
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancel(true);
            loaderTask = null;
        }
    }

    /**
     * The running decode is cancelled before a new one starts, so only the newest selection fills
     * the preview; setCallbackDuringFling(false) delays this until a fling settles.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancelDecode();
        }
        if (!selectionLocked) {
            loaderTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The first resume comes right after onCreate and does nothing; every later return (count 2 or
     * more) takes the ad branch. That branch needs localConfig already parsed by applyConfig,
     * getView or checkAdsView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);
        resumeCount++;

        if (resumeCount > 1) {
            boolean shouldShowAd = false;

            if (resumeCount == 2) {
                shouldShowAd = true;
            }

            if (resumeCount > 2) {
                shouldShowAd = true;
            }

            if (shouldShowAd) {

                if(localConfig.abdulazeez22 ==null)
                    localConfig.abdulazeez22 = "";

                ConfigEntry entryFour = new ConfigEntry(localConfig.abdulazeez22);


                if(AdManager.getJackpotCount(biscuit.this,placementFour) < entryFour.showCap )
                {
                    if(AdManager.getHistoryCount(biscuit.this,placementFour) < entryFour.clickCap )
                    {
                        if (prefs.getLong("viewed", 0) < 1)
                        {

                            if(prefs.getBoolean("modal",  false))
                            {

                                if(AdManager.isAdReady(biscuit.this))
                                {
                                    // With isAdReady true, a new preloadAd is started only when
                                    // placementKey does not already hold placement four. Otherwise
                                    // destroyAd runs first.
                                    if(!AdManager.placementKey.equals(placementFour))
                                    {
                                        AdManager.destroyAd(biscuit.this);
                                        AdManager.setNetwork(entryFour.network);

                                        AdManager.preloadAd(entryFour.adUnitId,biscuit.this,placementFour);
                                    }

                                }
                                else
                                {

                                    AdManager.setNetwork(entryFour.network);
                                    AdManager.preloadAd(entryFour.adUnitId,biscuit.this,placementFour);
                                }
                            }
                        }
                    }
                }

            }
            if (!shouldShowAd) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // A cancelled request gives an empty grantResults, which this length check skips.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                recordPathAndOpen();
            }

            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        // Results are forwarded to AdManager only; the base implementation is not called.
        AdManager.handleResult(i, j, intent);
    }

    private void saveWallpaperToDownloads(int position) {
        // The array is indexed directly by position, while primaryIds skipped unresolved names, so
        // both agree only when every name resolves.
        resourceName = getResources().getStringArray(R.array.debtor)[position];
        final File path =
                 new File(Environment.getExternalStoragePublicDirectory(

                         Environment.DIRECTORY_DOWNLOADS

                ).getAbsolutePath() + pathPartB + prefs.getString("herself",  emptyString) + pathPart
                        + resourceName + suffixB + extensionA);
        int resourceId = getResources().getIdentifier(resourceName, resourceType, getPackageName());
        InputStream io = getResources().openRawResource(resourceId);
        try {
            copyStream(io, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the parent folders, copies in 1 KB chunks until read returns -1, closes both streams
     * through try-with-resources, then registers the file with MediaStore.
     */
    public void copyStream(InputStream io, File path) throws IOException {
        path.getParentFile().mkdirs();
        path.createNewFile();
        try (InputStream in = io; FileOutputStream fos = new FileOutputStream(path)) {
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = in.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        }
        insertMediaEntry(path);
    }

    private void insertMediaEntry(File path) {
        ContentValues content = new ContentValues();
        // Column names and the MIME prefix come from stored strings, so the row's shape depends on
        // the decoded config.
        content.put(pathPart + dataColumn, path.getAbsolutePath());
        content.put(mimeTypeKey, fileBaseName + "/*");
        content.put(dateKey, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }


    /**
     * Returns true when the directory exists or was created, false only when mkdirs fails.
     */
    public static boolean ensureDirectory(String dir) {
        File dump = new File(dir);
        if (!dump.exists()) {
            if (!dump.mkdirs()) {
                Log.e("nolan :: ", "timeline");
                return false;
            }
        }
        return true;
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (statusCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    // Decodes the bundled raw config and stores every quoted key/value pair in the preferences.
    private String loadPrefsFromRaw() {
        BufferedReader input = null;
        try {
            char[] buffer;
            InputStream raw = getResources().openRawResource(R.raw.pizza);
            input = new BufferedReader(new InputStreamReader(raw));
            // The buffer is sized from available() and filled in one read, so the whole resource
            // is expected in a single call.
            buffer = new char[raw.available()];
            input.read(buffer);
            input.close();
            String rawcontent = new String(buffer);
            // The decoding key is itself computed from two constant strings; xorHexWithKey then
            // turns each hex pair of the resource into one character.
            String key = xorToHex("com.valmenia.wallpaperhdgoogle",  "dhrepapllaw.repapllawsriatsrepapllaw.moc");
            String config = xorHexWithKey(rawcontent, key);

            prefsEditor = prefs.edit();
            String[] split = config.split("\n");
            for(int i =0; i< split.length ;i++)
            {

                // Splitting on double quotes makes a line like "a": "b" into ["", "a", ": ", "b"],
                // so index 1 is the key and index 3 the value; lines with fewer than four parts
                // are skipped.
                String[] split2 = split[i].split("\"");
                if (split2.length > 3) {
                    String key2 = split2[1];

                    String value = split2[3];

                    prefsEditor.putString(key2, value);
                }


            }




            prefsEditor.apply();

            prefs = biscuit.this.getSharedPreferences("coil", MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // Always returns the empty string, and onCreate ignores it.
        return "";
    }

    private void setupViews() {
        viewCount=0;

        setContentView(R.layout.blast);
        // initIds must run before the adapter is set, because getCount reads secondaryIds.
        initIds();

        setContentView(R.layout.blast);
        this.gallery = findViewById(R.id.stationary);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.examining).setOnClickListener(this);
        findViewById(R.id.lakshan).setOnClickListener(this);
        findViewById(R.id.starbucks).setOnClickListener(this);
        previewView = findViewById(R.id.forced);
    }


    /**
     * A non-static inner class, so prefs, localConfig, viewCount and adCount below refer to the
     * activity's fields.
     */
    private class ImageAdapter extends BaseAdapter
    {

        biscuit activity;
        private LayoutInflater inflater;

        ImageAdapter(biscuit activity)
        {
            this.activity=activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.secondaryIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Each call counts one binding and reparses the config. The first check runs once
         * viewCount exceeds tuition plus 5 (tuition 10 means the 16th call), and later ones once
         * it exceeds screened (screened 8 means every 9th call); adCount rises even when no ad is
         * shown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;



            localConfig = new Gson().fromJson(prefs.getString("thinking",  emptyString), AdConfig.class);

            if(localConfig!=null)
            {


                if(adCount==0)
                {
                    if ((viewCount - 5) > localConfig.tuition)
                    {
                        activity.checkAdsView();
                        viewCount = 0;
                        adCount=adCount+1;
                    }
                }
                else
                { if (viewCount > localConfig.screened)
                {
                    activity.checkAdsView();
                    viewCount = 0;
                    adCount=adCount+1;
                }
                }



            }


            ImageView picture;

            // Reuses the recycled view when the gallery offers one, and otherwise inflates a new
            // one.
            if (convertView == null) {
                picture = (ImageView) inflater.inflate(R.layout.collective, parent, false);
            } else {
                picture = (ImageView) convertView;
            }
            int imageRes = activity.secondaryIds.get(position);
            picture.setImageResource(imageRes);

            Drawable drawable = picture.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("offense", String.format("succession", imageRes, position));
            }
            return picture;
        }
    }


    /**
     * Decodes one full image per selection; the activity keeps the running task in loaderTask.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        biscuit owner;
        BitmapFactory.Options options;

        WallpaperLoader(biscuit gallery) {
            this.owner = gallery;
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to stop a decode in progress, and cancel(true)
         * then marks the task and interrupts it.
         */
        void cancelDecode() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.owner.getResources(), this.owner.primaryIds.get(params[0]), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // A bitmap that arrives after cancellation is recycled at once, since nothing will
            // display it.
            if (isCancelled() || this.options.mCancel) {
                b.recycle();
                return;
            }
            // The activity owns only the bitmap on screen, so the previous one is recycled before
            // the new one replaces it.
            if (this.owner.cachedBitmap != null) {
                this.owner.cachedBitmap.recycle();
            }
            ImageView view = this.owner.previewView;
            view.setImageBitmap(b);
            biscuit.setCachedBitmap(this.owner, b);
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            biscuit.setLoaderTask(this.owner,  null);
        }
    }

    /**
     * s1 is a hex string with two digits per output character, so its length must be even. The key
     * is doubled until it has at least s1.length()/2 characters: a 2-character key and 8 hex
     * digits need 4, so it becomes the key repeated twice, and character i/2 of it is XORed with
     * each byte.
     */
    private static String xorHexWithKey(String s1, String key) {

        StringBuilder sb = new StringBuilder();
        while(key.length() < s1.length()/2) {
            key = key + key;
        }

        for (int i = 0; i < s1.length(); i += 2) {
            int value = Integer.parseInt(s1.substring(i, i + 2), 16);
            sb.append(Character.toString((char) (((int) key.charAt(i/2)) ^ value)));
        }
        return sb.toString();
    }


    /**
     * Inverse of xorHexWithKey: each character is XORed with the matching key character and
     * written as hex, padded to two digits (10 becomes "0a"); a result above 255 would take more
     * than two digits.
     */
    private static String xorToHex(String s1, String key) {

        String ret = "";
        while(key.length() < s1.length()) {
            key = key + key;
        }

        for (int i = 0; i < s1.length(); i++) {
            String hex = Integer.toHexString(Integer.valueOf(s1.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (hex.length() < 2 ) {
                hex = "0" + hex;
            }

            ret = i==0 ? hex
                    : ( ret + hex  );

        }
        return ret;
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}

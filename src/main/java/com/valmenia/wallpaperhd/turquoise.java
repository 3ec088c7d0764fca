/*
 * Shows a closing screen with a rate button, an ad button and a close button, whose texts and
 * choices come from strings, counters and a Gson-parsed AdConfig kept in the "coil" preferences.
 * onCreate loads that state and decides whether to show the rating bar. It also decides whether to
 * load an ad for placementFive and whether to preload one for placementSix, both through
 * AdManager. Before launching the promotion, the rate listener writes promotionMark under "mark";
 * on a later resume, onResume compares "mark" to decide whether to stay, then resets it to
 * placementNine. The "viewed" and "edinburgh" counters limit how often the rating prompt appears.
 */
package com.valmenia.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class turquoise extends Activity {


    AdConfig emptyConfig;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Counts onResume calls on this instance; the mark check in onResume starts only from the
     * second call, after the user has left and come back.
     */
    long resumeCount;


    Button rateButton;
    Button adButton;
    private InterstitialAd interstitialAd;

    String totalPlacement;
    String placementSix;

    String whichever;

    /**
     * Loaded once in onCreate from long preferences with default 0; viewedCount and
     * ratingShownCount are also raised in memory whenever their stored counts are raised.
     */
    long setCount,saveCount,totalSetCount,totalSaveCount,launchCount,viewedCount,ratingShownCount;
    String storePackage,nairit;

    String extensionB,extensionA;
    String placementNine,markAltValue,adMark,promotionMark,cleanOnEven,cleanAlways,
            suffixB,placementFive,errorSuffix,fileBaseName,
            translator,pathPartB;

    String automated,webUriPrefix,promotionUriPrefix,flagsFallback,storeUriPrefix;

    /**
     * Parsed in onCreate and later passed to Intent.addFlags for the promotion intent.
     */
    int promotionFlags;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        resumeCount = 0;

        emptyConfig = new AdConfig();

        //sharedpreferences
        prefs=getSharedPreferences("coil",MODE_PRIVATE);



        // Each string here falls back to "" when its key is absent, so the comparisons later in
        // this class never see null from these fields.
        placementNine=prefs.getString("prints","");
        placementFive=prefs.getString("sourabh","");
        placementSix=prefs.getString("subtitle","");
        markAltValue=prefs.getString("gravel","");
        adMark=prefs.getString("swelling","");
        promotionMark=prefs.getString("anay","");
        totalPlacement=prefs.getString("cover","");
        cleanOnEven=prefs.getString("leaf","");
        cleanAlways=prefs.getString("having","");
        storePackage=prefs.getString("wastewater","");
        nairit="";
        errorSuffix=prefs.getString("clearly","");
        fileBaseName=prefs.getString("viva","");
        suffixB=prefs.getString("yugoslavia","");
        translator=prefs.getString("outside","");
        pathPartB=prefs.getString("rhythm","");
        extensionB=prefs.getString("borrowing","");
        extensionA=prefs.getString("drop","");
        storeUriPrefix=prefs.getString("definite","");

        webUriPrefix=prefs.getString("rainfall","");
        promotionUriPrefix=prefs.getString("sluts","");
        whichever=prefs.getString("rick","");
        flagsFallback=prefs.getString("rainforest","");
        automated=prefs.getString("facility","");
        // "rainforest" is used only when "danville" is absent; the chosen text must be a decimal
        // integer, or parseInt throws NumberFormatException and onCreate stops here.
        promotionFlags = Integer.parseInt(prefs.getString("danville",flagsFallback));


        //initialize "mark"
        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",placementNine).apply();

        //json
        Gson gson = new Gson();
        // The code below reads config fields without a null check, so "thinking" must hold a JSON
        // object for onCreate to proceed.
        AdConfig config = gson.fromJson(prefs.getString("thinking", ""), AdConfig.class);

        setCount=prefs.getLong("definitely", 0);
        saveCount=prefs.getLong("cores", 0);
        totalSetCount=prefs.getLong("equity", 0);
        totalSaveCount=prefs.getLong("acrobat", 0);
        launchCount=prefs.getLong("cardinals", 0);
        viewedCount=prefs.getLong("viewed", 0);
        ratingShownCount=prefs.getLong("edinburgh", 0);




        setContentView(R.layout.attainment);



        rateButton = findViewById(R.id.nitrate);
        // Button labels come from preferences too, so an absent key leaves a button with empty
        // text.
        rateButton.setText(prefs.getString("grep",""));
        adButton = findViewById(R.id.genesis);
        adButton.setText(prefs.getString("prahlad", ""));


        rateButton.setOnClickListener(new RateButtonListener(turquoise.this));

        adButton.setOnClickListener(new AdButtonListener(turquoise.this));


        //close btn
        Button closeButton = findViewById(R.id.hoover);
        RatingBar ratingBar = findViewById(R.id.volleyball);
        // Hidden by default; only the rating branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseButtonListener(turquoise.this));


        // A missing field becomes "" so ConfigEntry never receives null.
        if(config.abdulazeez31==null){config.abdulazeez31="";}

        boolean showPlacementFive,visible;

        showPlacementFive=false;
        visible=false;

        // AdManager is set up first because every later AdManager query and load in this method
        // uses it.
        AdManager.init(this);
        // ConfigEntry turns the abdulazeez31 string into the showCap, clickCap, threshold,
        // interval, maxCount, network, adUnitId and start values used for placementFive.
        ConfigEntry entryFive = new ConfigEntry(config.abdulazeez31);
        // All five checks must pass, and && stops at the first failure, so shouldShow runs only
        // when the counters and "modal" already allow it.
        if((AdManager.getJackpotCount(this,placementFive)<entryFive.showCap)&&(AdManager.getHistoryCount(turquoise.this,placementFive)<entryFive.clickCap)&&(prefs.getLong("viewed", 0)<1)&&(prefs.getBoolean("modal",false))&&(AdManager.shouldShow(turquoise.this,placementFive,entryFive.threshold,entryFive.interval,entryFive.maxCount))){
            showPlacementFive=true;
        }




        // This branch runs only while "viewed" (viewedCount) is 0 and "edinburgh"
        // (ratingShownCount) is below 5, so it stops after five showings or one store visit.
        if((AdManager.getJackpotCount(this,totalPlacement)==0)&&(!showPlacementFive)&&(viewedCount<1)&&(ratingShownCount<5)) {
            TextView promptView = findViewById(R.id.surprises);
            // The "prostores" text is shown whenever the rating branch runs, even if the bar's
            // visibility logic below later leaves the layout unchanged.
            promptView.setText(prefs.getString("prostores",""));


            ratingBar.setVisibility(View.VISIBLE);


            Gson gson1 = new Gson();
            AdConfig ratingConfig = gson1.fromJson(prefs.getString("thinking", ""), AdConfig.class);
            // Only abdulazeez32 is defaulted here; buddhism is dereferenced below, so a JSON
            // without it would fail at equals.
            if(ratingConfig.abdulazeez32==null){ratingConfig.abdulazeez32="";}

            // The second clause alone is enough: totalSetCount+totalSaveCount = 16 and
            // setCount+saveCount = 2 sets visible whatever "modal" or buddhism hold.
            if((((!prefs.getBoolean("modal",false))||(AdManager.getJackpotCount(this,totalPlacement)==0))&&(((setCount + saveCount) > ratingConfig.kenya )&&(ratingConfig.buddhism.equals(automated))))||
                    (((totalSetCount + totalSaveCount)>15)&&((setCount + saveCount)>1))
                    ){
                visible=true;
            }

            if(visible){
                // Showing the prompt replaces the two-button row with the rate button alone in the
                // centre.
                adButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)rateButton.getLayoutParams();

                // A rule value of 0 removes the right alignment so the centring rule that follows
                // takes effect.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                rateButton.setLayoutParams(layoutParams);

                prefsEditor=prefs.edit();
                // Reads the stored count rather than ratingShownCount, so the stored value rises
                // by one per showing, e.g. 4 becomes 5 and the branch stops on the next launch.
                prefsEditor.putLong("edinburgh",prefs.getLong("edinburgh",0)+1);
                prefsEditor.apply();
                prefs=getSharedPreferences("coil",MODE_PRIVATE);

                // Keeps the field equal to the stored "edinburgh" count, because RateButtonListener
                // checks ratingShownCount and not the preference.
                ratingShownCount=ratingShownCount+1;
            }


        }
        else{
            TextView promptView = findViewById(R.id.surprises);
            // Reached when a placementFive ad is due, the store was already visited, the prompt
            // was shown five times, or totalPlacement already has a jackpot count.
            promptView.setText(prefs.getString("squares", ""));
        }

        TextView titleView = findViewById(R.id.maltese);
        titleView.setText(prefs.getString("saras",""));


        TextView messageView = findViewById(R.id.propane);
        messageView.setText(prefs.getString("employing",""));

            if(showPlacementFive){
                // The network must be set before loadAd, since loadAd takes no network argument.
                AdManager.setNetwork(entryFive.network);
                AdManager.loadAd(entryFive.adUnitId, this, entryFive.start, placementFive);
            }


        Gson gsonw1 = new Gson();
        // Re-reads "thinking" so the placementSix values come from the current stored JSON.
        AdConfig preloadConfig = gsonw1.fromJson(prefs.getString("thinking", ""), AdConfig.class);
        if(preloadConfig.abdulazeez32==null){preloadConfig.abdulazeez32="";}

        ConfigEntry entrySix = new ConfigEntry(preloadConfig.abdulazeez32);
        // Unlike the placementFive check, shouldShow is not called here; it is checked only when
        // the ad button is clicked.
        if((AdManager.getJackpotCount(this,placementSix)<entrySix.showCap)&&(AdManager.getHistoryCount(turquoise.this,placementSix)<entrySix.clickCap)&&(prefs.getLong("viewed", 0)<1)&&(prefs.getBoolean("modal",false))){
            AdManager.setNetwork(entrySix.network);
            AdManager.preloadAd(entrySix.adUnitId, this, placementSix);
        }


    }

    @Override
    protected void onDestroy() {

        // Leaves "mark" at placementNine when the screen is destroyed, so a later instance starts
        // from the default.
        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",placementNine).apply();


        super.onDestroy();

    }


    @Override
    protected void onResume() {
        boolean keepScreen;
        super.onResume();

        resumeCount+=1;


        // On the first resume, directly after onCreate, nothing below runs and the screen stays.
        if((resumeCount> 1)){

            keepScreen=false;
            if(resumeCount>1){
                // A "mark" that equals none of markAltValue, adMark or placementNine leaves
                // keepScreen false, and the screen closes below.
                if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(markAltValue)){keepScreen=true;}
                else if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(adMark)){
                    // With adMark, the screen stays only when AdManager.eventName equals
                    // placementFive or placementSix.
                    if(!AdManager.eventName.equals(placementFive)){keepScreen=AdManager.eventName.equals(placementSix);}
                    else{keepScreen=true;}
                }
                else if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(placementNine)){keepScreen=true;}
            }

            if(keepScreen){
                Gson gsono = new Gson();

                // Parsed again on each qualifying resume, so the placementSix limits follow the
                // latest stored JSON.
                AdConfig config = gsono.fromJson(prefs.getString("thinking", ""), AdConfig.class);
                if(config.abdulazeez32==null){config.abdulazeez32="";}
                ConfigEntry entrySix = new ConfigEntry(config.abdulazeez32);
                if((AdManager.getJackpotCount(this,placementSix)<entrySix.showCap)&&(AdManager.getHistoryCount(turquoise.this,placementSix)<entrySix.clickCap)&&(prefs.getLong("viewed", 0)<1)&&(prefs.getBoolean("modal",false))){
                    // When isAdReady is true, the call also needs placementKey to differ from
                    // placementSix; otherwise it runs without that check.
                    if(AdManager.isAdReady(this)) {
                        if (!AdManager.placementKey.equals(placementSix)) {
                            // A ready ad that belongs to another placement is discarded and
                            // replaced by one for placementSix.
                            AdManager.destroyAd(this);
                            AdManager.setNetwork(entrySix.network);
                            AdManager.preloadAd(entrySix.adUnitId, this, placementSix);
                        }
                    }
                    else{

                        AdManager.setNetwork(entrySix.network);
                        AdManager.preloadAd(entrySix.adUnitId, this, placementSix);
                    }
                }
            }

            if(!keepScreen){

                // "mark" goes back to placementNine on both paths, so a value set before leaving
                // counts for one return only.
                getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",placementNine).apply();
                // Closes the screen after the mark reset above.
                finish();

            }
            else{

                getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",placementNine).apply();

            }

        }


    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ad results are handed to AdManager; this activity does no other handling of them.
        AdManager.handleResult(requestCode,resultCode,data);

    }


    //open the package's page, preferring the storePackage app, otherwise the fallback URL
    public void openStorePage(Context context, String packageName) {
        // Opens storeUriPrefix+packageName in the storePackage app when it is installed, and
        // webUriPrefix+packageName otherwise.
        boolean found = false;
        // The same intent serves both to find matching apps and, once a component is set, to
        // launch one.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix +packageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mIntent, 0);

        // Only the first resolved activity from storePackage is used; break stops the scan.
        for (ResolveInfo rInfo : list) {
            if (rInfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                found = true;
                ActivityInfo activity = rInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, not only an
                // Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.setComponent(name);
                context.startActivity(mIntent);
                break;
            }
        }
        if(!found){
            // ActivityNotFoundException from this fallback reaches the caller; RateButtonListener
            // catches it and closes the screen.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix +packageName)));
        }
    }


    class RateButtonListener implements View.OnClickListener {

        /**
         * Parsed once when the listener is built in onCreate, so later changes to "thinking" do
         * not reach onClick; clean is dereferenced there without a null check.
         */
        AdConfig config=(new Gson().fromJson(prefs.getString("thinking", ""), AdConfig.class));
        turquoise activity;

        RateButtonListener(turquoise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // The same counter gate as the rating branch in onCreate, but without the
            // showPlacementFive condition.
            if((AdManager.getJackpotCount(turquoise.this,totalPlacement)==0)&&(viewedCount<1)&&(ratingShownCount<5)) {
                try {
                    // Opens the page of this app's own package name.
                    openStorePage(activity, activity.getPackageName());
                    prefsEditor=activity.prefs.edit();
                    // The stored "viewed" count and viewedCount both rise, so a second click takes
                    // the else branch.
                    prefsEditor.putLong("viewed", activity.prefs.getLong("viewed",0)+1);
                    prefsEditor.apply();
                    prefs=getSharedPreferences("coil",MODE_PRIVATE);

                    // Keeps viewedCount equal to the stored "viewed" value, because the check
                    // above reads the field.
                    viewedCount=viewedCount+1;
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.finish();
                }
            }
            else {



                // clean is lowercased before the comparison but cleanOnEven and cleanAlways are
                // not. The parity rule applies only to cleanOnEven: setCount+saveCount = 4
                // matches, 3 does not. cleanAlways matches at any count.
                if(((((setCount+saveCount)%2)==0)&&(config.clean.toLowerCase().equals(cleanOnEven)))||(config.clean.toLowerCase().equals(cleanAlways))){

                    // The target is promotionUriPrefix followed by the "savage" preference, e.g.
                    // prefix plus an empty string when that key is absent.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promotionUriPrefix+activity.prefs.getString("savage","")));

                    // promotionFlags is the integer read from "danville" and is used here as intent
                    // flags.
                    intent.addFlags(promotionFlags);

                    try {
                        // "mark" is set before the launch, so on return onResume finishes the
                        // screen unless promotionMark equals markAltValue, adMark or placementNine.
                        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",promotionMark).apply();
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.finish();
                    }
                }
                else{
                    // When neither clean match holds, the click opens the biscuit activity instead
                    // of the promotion.
                    activity.startActivity(new Intent(activity,biscuit.class));
                }


            }

        }

    }

    class CloseButtonListener implements View.OnClickListener {

        turquoise activity;

        CloseButtonListener(turquoise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                // Finishes without touching "mark" or any counter.
                activity.finish();
        }

    }

    class AdButtonListener implements View.OnClickListener {

        turquoise activity;

        AdButtonListener(turquoise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            Gson gsonkt = new Gson();
            // Parsed at click time, unlike RateButtonListener, which parses once at construction.
            AdConfig config = gsonkt.fromJson(prefs.getString("thinking", ""), AdConfig.class);
            if(config.abdulazeez32==null){config.abdulazeez32="";}
            ConfigEntry entrySix = new ConfigEntry(config.abdulazeez32);
            // The same five checks as showPlacementFive in onCreate, but against placementSix; if
            // any one fails, the screen just closes.
            if((AdManager.getJackpotCount(activity,placementSix)<entrySix.showCap)&&(AdManager.getHistoryCount(activity,placementSix)<entrySix.clickCap)&&(prefs.getLong("viewed", 0)<1)&&(prefs.getBoolean("modal",false))&&(AdManager.shouldShow(activity,placementSix,entrySix.threshold,entrySix.interval,entrySix.maxCount))){
                // A placementSix ad is launched only if one is already loaded; otherwise the
                // screen closes rather than waiting for a load.
                if(AdManager.isAdReady(activity)){
                    AdManager.launchAd(activity,entrySix.start, placementSix);
                }
                else{
                    activity.finish();
                }

            }
            else{
                activity.finish();
            }
        }

    }





}

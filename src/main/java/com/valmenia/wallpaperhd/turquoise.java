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


    AdConfig k;
    SharedPreferences ought;
    SharedPreferences.Editor rajam;

    long enforcing;


    Button kara;
    Button corrosion;
    private InterstitialAd hillary;

    String freedom;
    String represent;

    String whichever;

    long averages,finite,smart,soak,fragile,loan,rollers;
    String keystone,nairit;

    String shuttle,trumpet;
    String pounds,balan,artwork,stat,moldova,ishayu,
            kilometres,duct,deepit,shelters,
            translator,notices;

    String automated,clarified,threesomes,sticks,spiderman;

    int hehe;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        enforcing = 0;

        k = new AdConfig();

        //sharedpreferences
        ought=getSharedPreferences("coil",MODE_PRIVATE);



        pounds=ought.getString("prints","");
        duct=ought.getString("sourabh","");
        represent=ought.getString("subtitle","");
        balan=ought.getString("gravel","");
        artwork=ought.getString("swelling","");
        stat=ought.getString("anay","");
        freedom=ought.getString("cover","");
        moldova=ought.getString("leaf","");
        ishayu=ought.getString("having","");
        keystone=ought.getString("wastewater","");
        nairit="";
        deepit=ought.getString("clearly","");
        shelters=ought.getString("viva","");
        kilometres=ought.getString("yugoslavia","");
        translator=ought.getString("outside","");
        notices=ought.getString("rhythm","");
        shuttle=ought.getString("borrowing","");
        trumpet=ought.getString("drop","");
        spiderman=ought.getString("definite","");

        clarified=ought.getString("rainfall","");
        threesomes=ought.getString("sluts","");
        whichever=ought.getString("rick","");
        sticks=ought.getString("rainforest","");
        automated=ought.getString("facility","");
        // "danville", or "rainforest" when it is missing, must hold a decimal integer; anything
        // else, including the empty default, makes parseInt throw and onCreate fail.
        hehe = Integer.parseInt(ought.getString("danville",sticks));


        //initialize "mark"
        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",pounds).apply();

        //json
        Gson gson = new Gson();
        // "thinking" must hold a JSON object; only the field is null-checked below, not the parsed
        // object.
        AdConfig config = gson.fromJson(ought.getString("thinking", ""), AdConfig.class);

        averages=ought.getLong("definitely", 0);
        finite=ought.getLong("cores", 0);
        smart=ought.getLong("equity", 0);
        soak=ought.getLong("acrobat", 0);
        fragile=ought.getLong("cardinals", 0);
        loan=ought.getLong("viewed", 0);
        rollers=ought.getLong("edinburgh", 0);




        setContentView(R.layout.attainment);



        kara = (Button) findViewById(R.id.nitrate);
        kara.setText(ought.getString("grep",""));
        corrosion = (Button) findViewById(R.id.genesis);
        corrosion.setText(ought.getString("prahlad", ""));


        kara.setOnClickListener(new kirit(turquoise.this));

        corrosion.setOnClickListener(new manila(turquoise.this));


        //close btn
        Button tydr = (Button) findViewById(R.id.hoover);
        RatingBar ayush = (RatingBar) findViewById(R.id.volleyball);
        ayush.setVisibility(View.GONE);

        tydr.setOnClickListener(new onsite(turquoise.this));


        // A missing field becomes "" so ConfigEntry never receives null.
        if(config.abdulazeez31==null){config.abdulazeez31="";}

        boolean aob,visible;

        aob=false;
        visible=false;

        AdManager.init(this);
        ConfigEntry r1 = new ConfigEntry(config.abdulazeez31);
        // All five checks must pass, and && stops at the first failure, so shouldShow runs only
        // when the counters and "modal" already allow it.
        if((AdManager.getJackpotCount(this,duct)<r1.showCap)&&(AdManager.getHistoryCount(turquoise.this,duct)<r1.clickCap)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))&&(AdManager.shouldShow(turquoise.this,duct,r1.threshold,r1.interval,r1.maxCount))){
            aob=true;
        }




        // This branch runs only while "viewed" (loan) is 0 and "edinburgh" (rollers) is below 5,
        // so it stops after five showings or one store visit.
        if((AdManager.getJackpotCount(this,freedom)==0)&&(!aob)&&(loan<1)&&(rollers<5)) {
            TextView obtain = (TextView) findViewById(R.id.surprises);
            obtain.setText(ought.getString("prostores",""));


            ayush.setVisibility(View.VISIBLE);


            Gson gson1 = new Gson();
            AdConfig weir1 = gson1.fromJson(ought.getString("thinking", ""), AdConfig.class);
            if(weir1.abdulazeez32==null){weir1.abdulazeez32="";}

            ConfigEntry r2 = new ConfigEntry(weir1.abdulazeez32);


            // The second clause alone is enough: smart+soak = 16 and averages+finite = 2 sets
            // visible whatever "modal" or buddhism hold.
            if((((!ought.getBoolean("modal",false))||(AdManager.getJackpotCount(this,freedom)==0))&&(((averages + finite) > weir1.kenya )&&(weir1.buddhism.equals(automated))))||
                    (((smart + soak)>15)&&((averages + finite)>1))
                    ){
                visible=true;
            }

            if(visible){
                Button tydu = (Button) findViewById(R.id.genesis);
                tydu.setVisibility(View.GONE);

                Button tyds = (Button)findViewById(R.id.nitrate);
                RelativeLayout.LayoutParams layoutParamsr =(RelativeLayout.LayoutParams)tyds.getLayoutParams();

                // Passing 0 removes the right alignment, which would otherwise win over the
                // centering rule added next.
                layoutParamsr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParamsr.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                tyds.setLayoutParams(layoutParamsr);

                rajam=ought.edit();
                rajam.putLong("edinburgh",ought.getLong("edinburgh",0)+1);
                rajam.apply();
                ought=getSharedPreferences("coil",MODE_PRIVATE);

                // Keeps the field equal to the stored "edinburgh" count, because kirit checks
                // rollers and not the preference.
                rollers=rollers+1;
            }


        }
        else{
            TextView obtain = (TextView) findViewById(R.id.surprises);
            obtain.setText(ought.getString("squares", ""));
        }

        TextView adaptor = (TextView) findViewById(R.id.maltese);
        adaptor.setText(ought.getString("saras",""));


        TextView owp = (TextView) findViewById(R.id.propane);
        owp.setText(ought.getString("employing",""));

            if(aob){
                AdManager.setNetwork(r1.network);
                AdManager.loadAd(r1.adUnitId, this, r1.start, duct);
            }


        Gson gsonw1 = new Gson();
        AdConfig weirw1 = gsonw1.fromJson(ought.getString("thinking", ""), AdConfig.class);
        if(weirw1.abdulazeez32==null){weirw1.abdulazeez32="";}

        ConfigEntry r3 = new ConfigEntry(weirw1.abdulazeez32);
        if((AdManager.getJackpotCount(this,represent)<r3.showCap)&&(AdManager.getHistoryCount(turquoise.this,represent)<r3.clickCap)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))){
            AdManager.setNetwork(r3.network);
            AdManager.preloadAd(r3.adUnitId, this, represent);
        }


    }

    @Override
    protected void onDestroy() {

        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",pounds).apply();


        super.onDestroy();

    }


    @Override
    protected void onResume() {
        boolean firewall;
        super.onResume();

        // The first resume comes straight after onCreate, so the checks below run only when the
        // user comes back to this screen.
        enforcing+=1;


        if((enforcing> 1)){

            firewall=false;
            if(enforcing>1){
                // A "mark" that equals none of balan, artwork or pounds leaves firewall false, and
                // the screen closes below.
                if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(balan)){firewall=true;}
                else if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(artwork)){
                    // With artwork, the screen stays only when AdManager.eventName equals duct or represent.
                    if(!AdManager.eventName.equals(duct)){firewall=AdManager.eventName.equals(represent);}
                    else{firewall=true;}
                }
                else if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(pounds)){firewall=true;}
            }

            if(firewall){
                Gson gsono = new Gson();

                AdConfig weiro = gsono.fromJson(ought.getString("thinking", ""), AdConfig.class);
                if(weiro.abdulazeez32==null){weiro.abdulazeez32="";}
                ConfigEntry r3 = new ConfigEntry(weiro.abdulazeez32);
                if((AdManager.getJackpotCount(this,represent)<r3.showCap)&&(AdManager.getHistoryCount(turquoise.this,represent)<r3.clickCap)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))){
                    // When isAdReady is true, the call also needs placementKey to differ from represent;
                    // otherwise it runs without that check.
                    if(AdManager.isAdReady(this)) {
                        if (!AdManager.placementKey.equals(represent)) {
                            AdManager.destroyAd(this);
                            AdManager.setNetwork(r3.network);
                            AdManager.preloadAd(r3.adUnitId, this, represent);
                        }
                    }
                    else{

                        AdManager.setNetwork(r3.network);
                        AdManager.preloadAd(r3.adUnitId, this, represent);
                    }
                }
            }

            if(!firewall){

                // "mark" goes back to pounds on both paths, so a value set before leaving counts
                // for one return only.
                getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",pounds).apply();
                finish();

            }
            else{

                getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",pounds).apply();

            }

        }


    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AdManager.handleResult(requestCode,resultCode,data);

    }


    //open the package's page, preferring the "keystone" app, otherwise the fallback URL
    public void walk(Context context, String packageName) {
        // Opens spiderman+packageName in the keystone app when it is installed, and
        // clarified+packageName otherwise.
        boolean found = false;
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(spiderman +packageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mIntent, 0);

        for (ResolveInfo rInfo : list) {
            if (rInfo.activityInfo.applicationInfo.packageName.equals(keystone)) {
                found = true;
                ActivityInfo activity = rInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.setComponent(name);
                context.startActivity(mIntent);
                break;
            }
        }
        if(!found){
            // ActivityNotFoundException from this fallback reaches the caller; kirit catches it
            // and closes the screen.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clarified +packageName)));
        }
    }


    class kirit implements View.OnClickListener {

        /**
         * The object is parsed once, when the listener is built in onCreate, so later changes to
         * "thinking" are not seen here.
         */
        AdConfig likelihood=(new Gson().fromJson(ought.getString("thinking", ""), AdConfig.class));
        turquoise refugee;

        kirit(turquoise activity) {
            refugee = activity;
        }

        @Override
        public void onClick(View v) {

            // The same counter gate as the rating branch in onCreate, but without the aob
            // condition.
            if((AdManager.getJackpotCount(turquoise.this,freedom)==0)&&(loan<1)&&(rollers<5)) {
                try {
                    walk(refugee, refugee.getPackageName());
                    rajam=refugee.ought.edit();
                    // The stored "viewed" count and loan both rise, so a second click takes the
                    // else branch.
                    rajam.putLong("viewed", refugee.ought.getLong("viewed",0)+1);
                    rajam.apply();
                    ought=getSharedPreferences("coil",MODE_PRIVATE);

                    loan=loan+1;
                } catch (android.content.ActivityNotFoundException anfe) {
                    refugee.finish();
                }
            }
            else {



                // clean is lowercased before the comparison but moldova and ishayu are not. The
                // parity rule applies only to moldova: averages+finite = 4 matches, 3 does not.
                // ishayu matches at any count.
                if(((((averages+finite)%2)==0)&&(likelihood.clean.toLowerCase().equals(moldova)))||(likelihood.clean.toLowerCase().equals(ishayu))){

                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(threesomes+refugee.ought.getString("savage","")));

                    // hehe is the integer read from "danville" and is used here as intent flags.
                    intent.addFlags(hehe);

                    try {
                        // "mark" is set before the launch, so on return onResume finishes the
                        // screen unless stat equals balan, artwork or pounds.
                        getSharedPreferences("coil",MODE_PRIVATE).edit().putString("mark",stat).apply();
                        refugee.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        refugee.finish();
                    }
                }
                else{
                    // Fallback when neither clean comparison matches.
                    refugee.startActivity(new Intent(refugee,biscuit.class));
                }


            }

        }

    }

    class onsite implements View.OnClickListener {

        turquoise refugee;

        onsite(turquoise activity) {
            refugee = activity;
        }

        @Override
        public void onClick(View v) {
                refugee.finish();
        }

    }

    class manila implements View.OnClickListener {

        turquoise refugee;

        manila(turquoise activity) {
            refugee = activity;
        }

        @Override
        public void onClick(View v) {

            Gson gsonkt = new Gson();
            AdConfig weirkt = gsonkt.fromJson(ought.getString("thinking", ""), AdConfig.class);
            if(weirkt.abdulazeez32==null){weirkt.abdulazeez32="";}
            ConfigEntry r3 = new ConfigEntry(weirkt.abdulazeez32);
            // The same five checks as aob in onCreate, but against represent; if any one fails,
            // the screen just closes.
            if((AdManager.getJackpotCount(refugee,represent)<r3.showCap)&&(AdManager.getHistoryCount(refugee,represent)<r3.clickCap)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))&&(AdManager.shouldShow(refugee,represent,r3.threshold,r3.interval,r3.maxCount))){
                if(AdManager.isAdReady(refugee)){
                    AdManager.launchAd(refugee,r3.start, represent);
                }
                else{
                    refugee.finish();
                }

            }
            else{
                refugee.finish();
            }
        }

    }





}

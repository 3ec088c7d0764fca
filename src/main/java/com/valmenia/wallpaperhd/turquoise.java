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


    weir k;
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

        k = new weir();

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
        weir weir = gson.fromJson(ought.getString("thinking", ""), weir.class);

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


        // A missing field becomes "" so radiology never receives null.
        if(weir.abdulazeez31==null){weir.abdulazeez31="";}

        boolean aob,visible;

        aob=false;
        visible=false;

        packers.expires(this);
        radiology r1 = new radiology(weir.abdulazeez31);
        // All five checks must pass, and && stops at the first failure, so emergency runs only
        // when the counters and "modal" already allow it.
        if((packers.hell(this,duct)<r1.vocals)&&(packers.janith(turquoise.this,duct)<r1.debashish)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))&&(packers.emergency(turquoise.this,duct,r1.incentive,r1.narun,r1.bernie))){
            aob=true;
        }




        // This branch runs only while "viewed" (loan) is 0 and "edinburgh" (rollers) is below 5,
        // so it stops after five showings or one store visit.
        if((packers.hell(this,freedom)==0)&&(!aob)&&(loan<1)&&(rollers<5)) {
            TextView obtain = (TextView) findViewById(R.id.surprises);
            obtain.setText(ought.getString("prostores",""));


            ayush.setVisibility(View.VISIBLE);


            Gson gson1 = new Gson();
            weir weir1 = gson1.fromJson(ought.getString("thinking", ""), weir.class);
            if(weir1.abdulazeez32==null){weir1.abdulazeez32="";}

            radiology r2 = new radiology(weir1.abdulazeez32);


            // The second clause alone is enough: smart+soak = 16 and averages+finite = 2 sets
            // visible whatever "modal" or buddhism hold.
            if((((!ought.getBoolean("modal",false))||(packers.hell(this,freedom)==0))&&(((averages + finite) > weir1.kenya )&&(weir1.buddhism.equals(automated))))||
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
                packers.daly(r1.bears);
                packers.polite(r1.stating, this, r1.bladder, duct);
            }


        Gson gsonw1 = new Gson();
        weir weirw1 = gsonw1.fromJson(ought.getString("thinking", ""), weir.class);
        if(weirw1.abdulazeez32==null){weirw1.abdulazeez32="";}

        radiology r3 = new radiology(weirw1.abdulazeez32);
        if((packers.hell(this,represent)<r3.vocals)&&(packers.janith(turquoise.this,represent)<r3.debashish)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))){
            packers.daly(r3.bears);
            packers.bombing(r3.stating, this, represent);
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
                    // With artwork, the screen stays only when packers.chitta equals duct or represent.
                    if(!packers.chitta.equals(duct)){firewall=packers.chitta.equals(represent);}
                    else{firewall=true;}
                }
                else if(getSharedPreferences("coil",MODE_PRIVATE).getString("mark","").equals(pounds)){firewall=true;}
            }

            if(firewall){
                Gson gsono = new Gson();

                weir weiro = gsono.fromJson(ought.getString("thinking", ""), weir.class);
                if(weiro.abdulazeez32==null){weiro.abdulazeez32="";}
                radiology r3 = new radiology(weiro.abdulazeez32);
                if((packers.hell(this,represent)<r3.vocals)&&(packers.janith(turquoise.this,represent)<r3.debashish)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))){
                    // When atoms is true, the call also needs treatments to differ from represent;
                    // otherwise it runs without that check.
                    if(packers.atoms(this)) {
                        if (!packers.treatments.equals(represent)) {
                            packers.subsection(this);
                            packers.daly(r3.bears);
                            packers.bombing(r3.stating, this, represent);
                        }
                    }
                    else{

                        packers.daly(r3.bears);
                        packers.bombing(r3.stating, this, represent);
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

        packers.duluth(requestCode,resultCode,data);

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
        weir likelihood=(new Gson().fromJson(ought.getString("thinking", ""), weir.class));
        turquoise refugee;

        kirit(turquoise activity) {
            refugee = activity;
        }

        @Override
        public void onClick(View v) {

            // The same counter gate as the rating branch in onCreate, but without the aob
            // condition.
            if((packers.hell(turquoise.this,freedom)==0)&&(loan<1)&&(rollers<5)) {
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
            weir weirkt = gsonkt.fromJson(ought.getString("thinking", ""), weir.class);
            if(weirkt.abdulazeez32==null){weirkt.abdulazeez32="";}
            radiology r3 = new radiology(weirkt.abdulazeez32);
            // The same five checks as aob in onCreate, but against represent; if any one fails,
            // the screen just closes.
            if((packers.hell(refugee,represent)<r3.vocals)&&(packers.janith(refugee,represent)<r3.debashish)&&(ought.getLong("viewed", 0)<1)&&(ought.getBoolean("modal",false))&&(packers.emergency(refugee,represent,r3.incentive,r3.narun,r3.bernie))){
                if(packers.atoms(refugee)){
                    packers.switched(refugee,r3.bladder, represent);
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

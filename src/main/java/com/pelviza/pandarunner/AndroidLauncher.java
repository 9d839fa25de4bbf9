/*
 * Hosts the libGDX game in a full-screen Android activity and passes itself to PandaRunner as the
 * IActivityRequestHandler. onCreate builds a RelativeLayout that holds the game view. AddAdMob
 * prepares an interstitial ad, and showInter asks for it to be shown by posting a message to the
 * handler, so the ad calls run on the thread that created the activity. The interstitial and its
 * request are fields set only by AddAdMob, so it has to run before a SHOW_INTER message is
 * handled.
 */
package com.pelviza.pandarunner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements View.OnClickListener, IActivityRequestHandler {

    protected View gameView;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        layout = new RelativeLayout(this);

        // requestWindowFeature must be called before setContentView, which is why the window
        // features and flags are set before the layout is attached below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // initializeForView returns the game's view instead of installing it, so the view can be
        // added to the RelativeLayout rather than becoming the whole content view.
        gameView = initializeForView(new PandaRunner(this));
        layout.addView(gameView);
        setContentView(layout);

}

    /**
     * The no-argument Handler constructor runs while the activity is being constructed, so
     * messages are processed on the activity's main thread even when they are sent from the game's
     * render thread.
     */
    protected Handler handler = new Handler(){
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case SHOW_INTER:
                    // Shows the ad only once it has finished loading, then always starts loading
                    // the next one with the same request.
                    if(inter.isLoaded()) {
                        inter.show();
                    }
                    inter.loadAd(request);
                    break;
            }
        }
    };

    private InterstitialAd inter;
    int screenWidth;
    int screenHeight;
    RelativeLayout.LayoutParams adParams;
    AdRequest request;

    public void AddAdMob(){

        inter = new InterstitialAd(this);
        String TEST_INTER_UNIT = "ca-app-pub-0000000000000000/0000000000";
        inter.setAdUnitId(TEST_INTER_UNIT);

        request = new AdRequest.Builder().build();
        inter.loadAd(request);
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {

            }
        });

    }

    public void AddLeadBolt() {
    }
    RelativeLayout layout;


    public void log(String input){
        // Logs with an empty tag; the int and float overloads convert the value to text first.
        Gdx.app.log("",input);
    }

    public void log(int input){
        Gdx.app.log("",Integer.toString(input));
    }

    public void log(float input){
        Gdx.app.log("",Float.toString(input));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private final int HIDE_ADS = 0;
    private final int SHOW_ADS = 1;
    private final int SHOW_INTER = 2;


public void openURL(String url) {

    // ACTION_VIEW lets the system pick an app for the URI scheme, and startActivity throws
    // ActivityNotFoundException when none matches; then the address is not opened.
    Uri marketUri = Uri.parse(url);
    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
    try {
        startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
    }
}
    @Override
    public void ShowAds(final boolean show) {
        handler.sendEmptyMessage(show?SHOW_ADS : HIDE_ADS);
    }

    public void showInter(){
        handler.sendEmptyMessage(SHOW_INTER);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows an about screen with the app version and buttons for rating, sharing, feedback, browsing
 * more apps and buying the "remove_ad" item. The billing processor is created in onCreate only
 * when a connection is detected. Its callbacks, onBillingInitialized and onProductPurchased,
 * update the price label and store the purchase state under "removead_purchased" in the
 * "Inapp_Purchase" preferences. The share button builds one ACTION_SEND intent per activity that
 * handles plain text and passes them to a chooser. The back view, the toolbar home item and the
 * system back key all end the activity through onBackPressed.
 */
package com.landanex.dev.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class InformationClass extends Activity implements BillingProcessor.IBillingHandler {

    TextView tv_version, tv_price_ad_unlimited;
    Typeface tf;
    String version_name;
    LinearLayout tv_more_from_us, tv_rate, tv_share, tv_removeadds, tv_feedback;
    /**
     * Stays null when no connection was detected in onCreate; the remove-ad click checks for null
     * before purchasing.
     */
    BillingProcessor billingProcessor;
    ConnectionDetectorClass cd;
    SharedPreferences sp_inapp;
    /**
     * One editor is kept for the whole activity, and every write through it is committed
     * synchronously with commit().
     */
    SharedPreferences.Editor editor_inapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout picks it up.
        super.setTheme(R.style.AppTheme1);
        setContentView(R.layout.infromation_screen);


        // On KitKat and later the status bar is made translucent and BarTransparentManager is
        // asked to tint it with the transparent color resource. Older versions hide the status bar
        // with the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            BarTransparentManager tintManager = new BarTransparentManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        //Connection Detector Class
        cd = new ConnectionDetectorClass(this);
        /***********Inapp Billing**/
        if (cd.isConnectingToInternet()) {

            // The license key comes from the base64 string resource, and this activity is
            // registered as the handler for billing callbacks.
            billingProcessor = new BillingProcessor(InformationClass.this, getResources().getString(R.string.base64), this);
        }
        sp_inapp = getSharedPreferences("Inapp_Purchase", MODE_PRIVATE);
        editor_inapp = sp_inapp.edit();

        tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontpath));

        tv_version = findViewById(R.id.tv_version);
        tv_more_from_us = findViewById(R.id.btn_more_from_us);
        tv_rate = findViewById(R.id.btn_rate);
        tv_share = findViewById(R.id.btn_share);
        tv_removeadds = findViewById(R.id.btn_removeadds);
        tv_feedback = findViewById(R.id.btn_feedback);
        tv_price_ad_unlimited = findViewById(R.id.tv_price_ad_unlimited);

        try {
            // If the lookup throws, version_name stays null and the label keeps its layout text.
            // The feedback subject then contains "(vnull)", because string concatenation prints
            // null as "null".
            version_name = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            tv_version.setText("Version " + version_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tv_rate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p1) {
                try {
                    // Tries the market: URI first. If no activity can handle it, the same package
                    // is opened through the web store URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }

            }
        });
        findViewById(R.id.back_aboutus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        tv_more_from_us.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(InformationClass.this, ViewMoreAboutApp.class);
                startActivity(i);
                overridePendingTransition(R.anim.layout_slide_up, R.anim.layout_slide_nochange);

            }

        });


        tv_share.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

                List<Intent> targetedShareIntents = new ArrayList<>();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                String shareBody = getResources().getString(R.string.invite_friends_share_other_message);

                PackageManager pm = getPackageManager();


                // Creates one targeted intent per resolved activity, pinned to that activity's
                // package with setPackage. A package that exposes two share activities therefore
                // appears twice.
                List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent, 0);
                for (final ResolveInfo app : activityList) {
                    String packageName = app.activityInfo.packageName;
                    final Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("text/plain");
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "share");
                    // Both branches attach the same share message, so this package is treated
                    // exactly like every other.
                    if (TextUtils.equals(packageName, "com.facebook.katana")) {


                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
                                shareBody);


                    } else {
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
                                shareBody);

                    }
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);

                }
                // The first targeted intent becomes the chooser's main target, and the rest are
                // added through EXTRA_INITIAL_INTENTS. If no activity matched, the list is empty
                // and remove(0) throws IndexOutOfBoundsException.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);


            }

        });

        tv_feedback.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

                // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject is
                // the app name followed by the version in parentheses.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "(v" + version_name + ")");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Please give your feedback");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }

        });

        tv_removeadds.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // A purchase is started only while online and after the processor exists;
                // otherwise the tap does nothing.
                if (cd.isConnectingToInternet() && billingProcessor != null) {

                    // remove ad
                    billingProcessor.purchase(InformationClass.this, "remove_ad");


                }
            }
        });

    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes. The change takes
     * effect only when setAttributes writes them back.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets the first chance to consume the result, and anything it does
        // not handle goes to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {


        // Any other product id resets the stored flag to "No" (capitalised, unlike the "no"
        // written in onBillingInitialized). It also shows the listed price of "remove_ad" in
        // black.
        if (productId.equals("remove_ad")) {

            editor_inapp.putString("removead_purchased", "yes");
            editor_inapp.commit();
            tv_price_ad_unlimited.setText("Purchased");

            tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
        } else {

            editor_inapp.putString("removead_purchased", "No");
            editor_inapp.commit();
            tv_price_ad_unlimited.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);

            tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
    }

    /**
     * Restored history and billing errors are ignored, so the label and the stored flag stay as
     * they were.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    // get purchase details and checl removead purchase or not
    @Override
    public void onBillingInitialized() {

        // Any exception thrown while reading the listing or the purchase state is caught and
        // dropped, which leaves the label and the preference unchanged.
        try {
            Log.d("billingProcessor", "billingProcessor" + billingProcessor.getPurchaseListingDetails("remove_ad").priceText);

            // The purchased state comes from the library's isPurchased and is mirrored into
            // preferences as "yes" or "no", next to a green "Purchased" label or the black listed
            // price.
            if (billingProcessor.isPurchased("remove_ad")) {
                tv_price_ad_unlimited.setText("Purchased");

                tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));

                /**********************Shared Preferences for apps info inapp purchase details**/
                editor_inapp.putString("removead_purchased", "yes");
                editor_inapp.commit();
            } else {


                tv_price_ad_unlimited.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);

                tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                /**********************Shared Preferences for apps info inapp purchase details**/
                editor_inapp.putString("removead_purchased", "no");
                editor_inapp.commit();
            }
        } catch (Exception e) {

        }
    }
}

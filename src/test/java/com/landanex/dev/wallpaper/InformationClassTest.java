/*
 * Robolectric tests of the About screen, InformationClass. They cover its version label and its
 * rate, feedback, share, more-apps and back buttons. They also cover the remove-ads label, which
 * follows BillingProcessor's static purchased set and the removead_purchased value in the
 * Inapp_Purchase preferences. Each test builds a fresh activity, and sets the network state and
 * package-manager answers before setupActivity so the activity sees them.
 */
package com.landanex.dev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationClassTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * BillingProcessor keeps its purchased set in a static field that lives across tests in the
     * same JVM. Clearing remove_ad after each test stops a bought state from leaking into the next
     * one.
     */
    @After
    public void unbuy() {
        BillingProcessor.setPurchased("remove_ad", false);
    }

    /**
     * Clicks the view and returns the intent the activity started in response, or null if it
     * started none. Each call takes one intent off Robolectric's queue of started activities.
     */
    private static Intent click(InformationClass activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a resolve result so the shadow package manager reports an app called packageName as a
     * handler. Its activity name is packageName plus .Main, for example first.app.Main.
     */
    private static ResolveInfo appFor(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Checks the remove-ads label's text and colour, and the stored removead_purchased value. Pass
     * null as stored to assert that nothing was written.
     */
    private void assertLabel(InformationClass activity, String text, int colour, String stored) {
        assertEquals(text, activity.tv_price_ad_unlimited.getText().toString());
        assertEquals(ContextCompat.getColor(app, colour), activity.tv_price_ad_unlimited.getCurrentTextColor());
        assertEquals(stored, app.getSharedPreferences("Inapp_Purchase", 0).getString("removead_purchased", null));
    }

    @Test
    public void aboutShowsVersionAndOpensRateFeedbackMoreAppsAndBack() {
        InformationClass activity = Robolectric.setupActivity(InformationClass.class);
        assertEquals("Version 1.0", activity.tv_version.getText().toString());

        // Robolectric does not check here whether an intent resolves, so the market: link counts
        // as started.
        Intent rate = click(activity, R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.landanex.dev.wallpaper", rate.getDataString());

        // Feedback is wrapped in a chooser. The mail intent inside it has a subject made of the
        // app name followed by the version in parentheses.
        Intent mail = click(activity, R.id.btn_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", "support@mail.example", null), mail.getData());
        assertEquals(activity.getString(R.string.app_name) + "(v1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals(ViewMoreAboutApp.class.getName(), click(activity, R.id.btn_more_from_us).getComponent().getClassName());

        // Back finishes the screen instead of starting anything.
        activity.findViewById(R.id.back_aboutus).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensWebStoreWithoutStoreApp() {
        String web = "http://play.google.com/store/apps/details?id=com.landanex.dev.wallpaper";
        // Only a browser is registered, and only for the web link; nothing handles market:.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), appFor("browser"));
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. The market: attempt therefore fails, and the click starts the web link
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        InformationClass activity = Robolectric.setupActivity(InformationClass.class);
        assertEquals(web, click(activity, R.id.btn_rate).getDataString());
    }

    @Test
    public void shareOffersOneTextIntentPerApp() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two apps answer text/plain sends, in this order.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, appFor("first.app"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, appFor("second.app"));
        InformationClass activity = Robolectric.setupActivity(InformationClass.class);

        // With two apps, the chooser's main target is the first app and one initial intent goes to
        // the second. Each is aimed at its own package and carries the share message.
        Intent chooser = click(activity, R.id.btn_share);
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("first.app", target.getPackage());
        assertEquals(1, others.length);
        assertEquals("second.app", ((Intent) others[0]).getPackage());
        assertEquals(activity.getString(R.string.invite_friends_share_other_message), ((Intent) others[0]).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void onlineShowsPriceAndTapBuys() {
        InformationClass activity = Robolectric.setupActivity(InformationClass.class);
        // BillingProcessor lists remove_ad with the price text $0.99.
        String price = activity.billingProcessor.getPurchaseListingDetails("remove_ad").priceText;
        assertLabel(activity, price, R.color.black, "no");
        // While the product is not bought, a tap ends in onBillingError instead of a purchase, so
        // the label and the preference stay unchanged.
        activity.findViewById(R.id.btn_removeadds).performClick();
        assertLabel(activity, price, R.color.black, "no");

        BillingProcessor.setPurchased("remove_ad", true);
        // Once the product is marked bought, the same tap ends in onProductPurchased. That turns
        // the label green, shows Purchased and stores yes.
        activity.findViewById(R.id.btn_removeadds).performClick();
        assertLabel(activity, "Purchased", R.color.green, "yes");
    }

    @Test
    public void boughtShowsPurchased() {
        // When the product is marked bought before setup, the label shows Purchased straight after
        // setup, with no tap.
        BillingProcessor.setPurchased("remove_ad", true);
        assertLabel(Robolectric.setupActivity(InformationClass.class), "Purchased", R.color.green, "yes");
    }

    @Test
    public void offlineHasNoBillingAndRemoveAdsDoesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InformationClass activity = Robolectric.setupActivity(InformationClass.class);
        // With no active network, the activity never creates a BillingProcessor.
        assertNull(activity.billingProcessor);
        // A remove-ads tap then writes nothing, and the click must not throw even though the
        // processor is null.
        activity.findViewById(R.id.btn_removeadds).performClick();
        assertNull(app.getSharedPreferences("Inapp_Purchase", 0).getString("removead_purchased", null));
    }
}

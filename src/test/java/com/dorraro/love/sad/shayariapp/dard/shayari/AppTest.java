/*
 * Drives the app end to end under Robolectric: the main screen, both lists, the paging detail
 * screen, the depth transformer, favourites, ad rotation, rate us, and the database copy and
 * upgrade. setUp makes each LoadShayariList finish inside the test. It also resets the shared
 * BaseAppManager and its static ad counter, so the tests don't depend on their order. Ad calls are
 * observed through the network names logged under the tag Ads.
 */
package com.dorraro.love.sad.shayariapp.dard.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.R;
import com.dorraro.model.Shayari;
import com.dorraro.util.BaseAppManager;
import com.dorraro.util.DatabaseShayariHelper;
import com.dorraro.util.DepthPageTransformer;
import com.dorraro.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's background work at once on the calling thread, so a loaded list
        // only waits for the main looper, which setup() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BaseAppManager.destroy();
        // _adIndex is a private static field, hence setInt on null; zero makes the rotation start
        // again at its first network.
        Field adIndex = BaseAppManager.class.getDeclaredField("_adIndex");
        adIndex.setAccessible(true);
        adIndex.setInt(null, 0);
    }

    private MainActivity start() {
        // setup() runs create, start and resume, so onCreate's upgrade and any load have finished
        // when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ListView list(Intent intent) {
        // Confirms the button targets the list screen, then starts that screen with the same
        // intent so the type extra reaches it.
        assertEquals(ShayariListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShayariListActivity.class, intent).setup().get().getListView();
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheMainScreen() {
        MainActivity main = start();
        assertTrue(app.getDatabasePath(DatabaseShayariHelper.DB_NAME).exists());
        List<Shayari> all = Utils.getAllShayari(app);
        // The copied database holds ten rows.
        assertEquals(10, all.size());
        assertTrue(all.get(0).sayari.startsWith("Tere bina"));
        assertEquals("All shayari", ((Button) main.findViewById(R.id.all_shayari)).getText());
    }

    @Test
    public void upgradeRecopiesTheDatabaseAndKeepsFavourites() throws Exception {
        // Older Android versions don't create the databases directory before the first copy.
        DatabaseShayariHelper helper = new DatabaseShayariHelper(app);
        assertTrue(app.getDatabasePath(DatabaseShayariHelper.DB_NAME).getParentFile().delete());
        helper.copyDataBase();
        // Marks id 3 as a favourite so the upgrade has to carry it over.
        Utils.addToFavourite(new Shayari(3, "", false), app);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseShayariHelper.DB_NAME).getPath(), null, 0);
        // Removing row 1 lets the count of ten below prove the database was copied again.
        db.delete("shayari", "_id=?", new String[]{"1"});
        db.close();
        // A later install time makes the app look updated, which makes the upgrade in start()
        // recopy the database.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime += 1000;

        start();
        assertEquals(10, Utils.getAllShayari(app).size());
        assertEquals(3, Utils.getFavouriteShayari(app).get(0).id);
        assertEquals(1, Utils.getFavouriteShayari(app).size());
        // The upgrade records version 2 in the database preferences.
        assertEquals(2, app.getSharedPreferences("database", 0).getInt("version", 1));
    }

    @Test
    public void showAdsRotatesTheNetworks() {
        MainActivity main = start();
        // Four calls walk the rotation once; the Appnext entries carry the simple class names
        // FullScreenVideo and Interstitial.
        for (int i = 0; i < 4; i++) {
            BaseAppManager.getInstance(main).showAds(main);
        }
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown.add(item.msg);
        }
        assertEquals(List.of("StartApp", "AppBrain", "Appnext FullScreenVideo", "Appnext Interstitial"), shown);
    }

    @Test
    public void moreAppsWithoutNetworkShowsAppBrain() {
        MainActivity main = start();
        // With no active network, more apps falls back to an AppBrain interstitial.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        main.findViewById(R.id.more_apps).performClick();
        assertEquals("AppBrain", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void rateUsOpensTheMarketOrElseTheWebPage() {
        MainActivity main = start();
        String id = "details?id=" + app.getPackageName();
        assertEquals(Uri.parse("market://" + id), click(main, R.id.rate_us).getData());

        // From here on, an intent with no matching activity fails to start, so the market link
        // fails and the browser registered below receives the web page instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), click(main, R.id.rate_us).getData());
    }

    @Test
    public void allShayariListsEveryRowAndOpensOne() {
        ListView list = list(click(start(), R.id.all_shayari));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(Utils.getAllShayari(app).get(4).title, list.getAdapter().getItem(4));

        // Clicks position 4 with id 4; the type passed on is 1 because this list came from the
        // all-shayari button.
        list.performItemClick(null, 4, 4);
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ShayariActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra(Utils.KEY_POSITION, -1));
        assertEquals(1, detail.getIntExtra(Utils.SHAYARI_TYPE, -1));
    }

    @Test
    public void favouritesListShowsTheEmptyTextWhenThereAreNone() {
        ListView list = list(click(start(), R.id.favourites));
        assertEquals(0, list.getAdapter().getCount());
        // A fresh database has no favourites, so the list's empty view shows.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    private ShayariActivity detail(int position, int type) {
        Intent intent = new Intent(app, ShayariActivity.class)
                .putExtra(Utils.KEY_POSITION, position).putExtra(Utils.SHAYARI_TYPE, type);
        return Robolectric.buildActivity(ShayariActivity.class, intent).setup().get();
    }

    @Test
    public void detailOpensAtThePositionAndSwipes() {
        ViewPager pager = detail(2, 1).findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Child 0 is page 2 because the pager adds the current page before its neighbours.
        assertEquals(Utils.getAllShayari(app).get(2).sayari, ((TextView) pager.getChildAt(0)).getText().toString());
        assertEquals(10, pager.getAdapter().getCount());
        // Each arrow scroll moves one page: 2 to 3, then back through 2 to 1.
        pager.arrowScroll(View.FOCUS_RIGHT);
        assertEquals(3, pager.getCurrentItem());
        pager.arrowScroll(View.FOCUS_LEFT);
        pager.arrowScroll(View.FOCUS_LEFT);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void depthTransformerScalesLeavingPagesDownToHalf() {
        View page = new View(app);
        DepthPageTransformer transformer = new DepthPageTransformer();
        // Position 0.3 is right of centre and keeps scale 1; -0.4 gives 0.6, and -0.8 stops at the
        // floor of 0.5 instead of dropping further.
        transformer.transformPage(page, 0.3f);
        assertEquals(1f, page.getScaleX(), 0.001f);
        transformer.transformPage(page, -0.4f);
        assertEquals(0.6f, page.getScaleX(), 0.001f);
        transformer.transformPage(page, -0.8f);
        assertEquals(0.5f, page.getScaleY(), 0.001f);
    }

    @Test
    public void favouriteToggleAddsAndRemovesFromFavourites() {
        // Starting the main screen copies the database before the detail screen reads it.
        start();
        ShayariActivity shayari = detail(5, 1);
        Button favourite = shayari.findViewById(R.id.favourite);
        favourite.performClick();
        assertEquals("Remove from favourites", favourite.getText());
        // Page 5 of the full list is the row with id 6.
        assertEquals(6, Utils.getFavouriteShayari(app).get(0).id);

        Intent favourites = new Intent(app, ShayariListActivity.class).putExtra(Utils.SHAYARI_TYPE, 2);
        ActivityController<ShayariListActivity> list = Robolectric.buildActivity(ShayariListActivity.class, favourites).setup();
        assertEquals(1, list.get().getListView().getCount());

        // Pausing lets the later resume run the reload in onResume, as returning from the detail
        // screen would.
        list.pause();
        // Page 0 of the favourites is the one just added, so this click removes it.
        Button again = detail(0, 2).findViewById(R.id.favourite);
        again.performClick();
        assertEquals("Add to favourites", again.getText());
        list.resume();
        // Runs any pending main-looper work so the reloaded list is in place before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.get().getListView().getCount());
    }
}

/*
 * Each test starts a fresh MainActivity in start() and drives it like a user, with synthesized
 * touches on the grids and performClick on buttons. idle() advances the main looper between steps.
 * Results are read back from the fragment manager's stack, from DBManager, and from Robolectric
 * shadows of permissions, the content resolver, toasts and WallpaperManager. Images are compared
 * by colour: the first pixel of the decoded mipmap against the centre pixel of the drawn view. The
 * helpers chain as selectTab, then tap, then top, with back() popping one screen.
 */
package com.example.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.sqlite.DBManager;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** What a user does in the app, through MainActivity as it starts, with taps and back arrows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAppTest {

    MainActivity activity;

    @Before
    public void start() {
        // dem is static, so its count can outlive one test. Resetting it makes the interstitial
        // counting in everySecondTapAcrossTabsTriesTheInterstitial start from zero.
        MainActivity.dem = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stopGlide() {
        // Glide keeps a process-wide singleton; tearing it down keeps the next test's activity
        // from inheriting its loads.
        Glide.tearDown();
    }

    @Test
    public void startsOnCollectionWithFourTabsAndFavoriteButton() {
        assertTrue(activity.getSupportActionBar().isShowing());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Collection", "Featured", "Popular", "Latest"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CollectionFragment);
        assertTrue(MainActivity.floatFavorite.isShown());
    }

    @Test
    public void eachTabShowsItsImagesHighestFirstInTwoColumns() throws Exception {
        // Each pair is {highest, lowest} image number for a tab. The cell count is high − low + 1;
        // for Latest that is 401 − 300 + 1 = 102, and the first two cells are im401 and im400.
        int[][] ranges = {{99, 0}, {199, 100}, {299, 200}, {401, 300}};
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView grid = selectTab(tab);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(ranges[tab][0] - ranges[tab][1] + 1, grid.getAdapter().getItemCount());
            for (int position = 0; position < 2; position++) {
                // Positions 0 and 1 form the first row of the two columns, so they are laid out
                // once the tab has loaded.
                View cell = grid.findViewHolderForAdapterPosition(position).itemView;
                // Glide fills the ImageView asynchronously, so the cell is drawn only after a
                // drawable has arrived or the wait runs out.
                waitForImage((ImageView) cell);
                assertEquals(colourOf("im" + (ranges[tab][0] - position)), colourOf(cell));
            }
        }
    }

    @Test
    public void tappingACellOpensThatImageOverTheGrid() {
        RecyclerView grid = selectTab(1);
        tap(grid, grid.findViewHolderForAdapterPosition(0).itemView);
        // Featured lists 199 down to 100, so the cell at position 0 is im199.
        assertEquals("im199", MainActivity.positionNameImage);
        assertFalse(MainActivity.floatFavorite.isShown());
        SetWallPaperFragment setWall = (SetWallPaperFragment) top("setwall");
        assertEquals(colourOf("im199"), colourOf(setWall.imgPark));
        // The image screen is added over the grid, in frame_over; the tab's fragment in container
        // stays in place.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeaturedFragment);
    }

    @Test
    public void everySecondTapAcrossTabsTriesTheInterstitial() {
        CollectionFragment collection = (CollectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        openImage(0, 0);
        back();
        // The first tap brings dem to 1. An odd tap does not try the interstitial, so Collection's
        // ad has not been loaded.
        assertFalse(collection.interstitialAd.isLoaded());
        openImage(1, 0);
        back();
        FeaturedFragment featured = (FeaturedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // the second tap finds no ad loaded, so it starts a load; the fourth shows it and uses it up
        assertTrue(featured.interstitialAd.isLoaded());
        // Tab 1 is already selected, so selectTab only reselects it. onTabReselected does nothing,
        // which keeps the same FeaturedFragment and its ad. This third tap is odd, so the ad stays
        // loaded.
        openImage(1, 1);
        back();
        assertTrue(featured.interstitialAd.isLoaded());
        openImage(1, 2);
        assertFalse(featured.interstitialAd.isLoaded());
    }

    @Test
    public void favoriteIconsSwapAndTheStateIsStored() {
        // Latest, position 0, is im401, so its row is index 401 of getAll.
        SetWallPaperFragment setWall = openImage(3, 0);
        assertEquals(View.VISIBLE, setWall.imgFavorite.getVisibility());
        assertEquals(View.GONE, setWall.imgFavoriteClicked.getVisibility());
        setWall.imgFavorite.performClick();
        assertEquals(View.GONE, setWall.imgFavorite.getVisibility());
        assertEquals(View.VISIBLE, setWall.imgFavoriteClicked.getVisibility());
        List<String> rows = new DBManager(activity).getAll();
        assertEquals("dung", rows.get(401));
        // Exactly one row holds "dung", so the click marked only this image.
        assertEquals(1, rows.stream().filter("dung"::equals).count());

        back();
        // The reopened screen reads the stored status, so the filled icon is the one shown.
        setWall = openImage(3, 0);
        assertEquals(View.VISIBLE, setWall.imgFavoriteClicked.getVisibility());
        setWall.imgFavoriteClicked.performClick();
        assertEquals(View.VISIBLE, setWall.imgFavorite.getVisibility());
        assertEquals("sai", new DBManager(activity).getAll().get(401));
    }

    @Test
    public void theFirstOpenSeedsEveryImageOnce() {
        // Nothing is seeded until an image is first opened.
        assertEquals(0, new DBManager(activity).getAll().size());
        openImage(0, 0);
        back();
        openImage(0, 1);
        // 402 rows cover images 0 to 401. The second open adds none, because the preference flag
        // checked below is already set.
        assertEquals(402, new DBManager(activity).getAll().size());
        assertTrue(activity.getSharedPreferences("testcheckkupdatee", 0).getBoolean("isExistsDB", false));
    }

    @Test
    public void favoritesScreenListsMarkedImagesInNumberOrder() {
        FavoriteFragment favorite = openFavorites();
        assertEquals(View.VISIBLE, favorite.txtCountFavorite.getVisibility());
        assertEquals(0, favorite.recyclerView.getAdapter().getItemCount());
        back();

        // Opening an image seeds the table first; without that step, the Update calls below would
        // find no rows.
        openImage(0, 0);
        back();
        DBManager dbManager = new DBManager(activity);
        dbManager.Update(7, "dung");
        dbManager.Update(3, "dung");
        dbManager.Update(5, "other");
        favorite = openFavorites();
        assertEquals(View.GONE, favorite.txtCountFavorite.getVisibility());
        // Ids 7 and 3 are marked in that order, yet the list reads im3, im7 because getAll orders
        // by id. The row marked "other" is left out.
        assertEquals(List.of("im3", "im7"), favorite.listImage);

        // a touch below the cells opens nothing
        RecyclerView grid = favorite.recyclerView;
        // Two favourites fill only the first row, so a point just above the grid's bottom edge has
        // no cell under it, and RecyclerItemClickListener calls nothing.
        touch(grid, grid.getWidth() / 2f, grid.getHeight() - 1f);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("setwall"));

        tap(grid, grid.findViewHolderForAdapterPosition(0).itemView);
        SetWallPaperFragment setWall = (SetWallPaperFragment) top("setwall");
        assertEquals(colourOf("im3"), colourOf(setWall.imgPark));
        back();
        // Popping the image screen leaves the favourites screen on top, as the same instance.
        assertSame(favorite, top("favorite"));
        favorite.imgback.performClick();
        idle();
        // The back arrow pops the last entry. At zero entries the back stack listener in
        // MainActivity shows the button again.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(MainActivity.floatFavorite.isShown());
    }

    @Test
    public void previewShowsTheImageFullScreen() {
        SetWallPaperFragment setWall = openImage(2, 0);
        setWall.btnPreview.performClick();
        idle();
        // The full-screen view is added over setwall, and its back arrow pops only itself.
        FullScreenFragment fullScreen = (FullScreenFragment) top("fullscreen");
        assertEquals(colourOf("im299"), colourOf(fullScreen.imgPark));
        fullScreen.imgback.performClick();
        idle();
        assertSame(setWall, top("setwall"));
    }

    @Test
    public void saveAsksForThePermissionThenSavesTheImage() {
        SetWallPaperFragment setWall = openImage(0, 0);
        setWall.btnsave.performClick();
        idle();
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Without the permission, a request is made and nothing is written: no content resolver
        // insert and no toast.
        assertEquals(0, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertNull(ShadowToast.getLatestToast());

        // The permission is granted at the application level, so the same button now saves one
        // insert through the content resolver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setWall.btnsave.performClick();
        idle();
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals("Download image successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperHandsTheScaledImageToWallpaperManager() {
        // Collection runs 99 down to 0, so position 3 is im96.
        SetWallPaperFragment setWall = openImage(0, 3);
        setWall.btnSetWallpaper.performClick();
        idle();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int contentTop = activity.getWindow().findViewById(android.R.id.content).getTop();
        assertTrue(contentTop > 0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        // The expected wallpaper is the display width by the display height less the content
        // view's top offset, which is checked to be positive first.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - contentTop, wallpaper.getHeight());
        assertEquals(colourOf("im96"), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        openImage(0, 0).btnMoreapps.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI carries the app's package name, and a toast is shown as well.
        assertEquals("market://details?id=com.example.myapplication", intent.getDataString());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void nativeAdTemplateIsRegistered() {
        SetWallPaperFragment setWall = openImage(0, 0);
        ScrollView scrollView = setWall.view.findViewById(R.id.scrollview_native);
        // The NativeView is the scroll view's first child, and each asset view registered on it
        // must be the view with the matching id.
        NativeView nativeView = (NativeView) scrollView.getChildAt(0);
        assertSame(nativeView.findViewById(R.id.ad_title), nativeView.getTitleView());
        assertSame(nativeView.findViewById(R.id.ad_media), nativeView.getMediaView());
        assertSame(nativeView.findViewById(R.id.ad_source), nativeView.getAdSourceView());
        assertSame(nativeView.findViewById(R.id.ad_call_to_action), nativeView.getCallToActionView());

        // an ad that arrives after the back arrow closed its screen is not shown there
        back();
        RecyclerView grid = selectTab(0);
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        touch(grid, cell.getX() + 1, cell.getY() + 1);
        activity.getSupportFragmentManager().executePendingTransactions();
        setWall = (SetWallPaperFragment) top("setwall");
        setWall.imgBack.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Only now does the queued ad arrive, after its screen is gone, and the scroll view must
        // still be empty.
        idle();
        assertEquals(0, ((ScrollView) setWall.view.findViewById(R.id.scrollview_native)).getChildCount());
    }

    @Test
    public void backArrowReturnsToTheTabsAndShowsTheFavoriteButton() {
        openImage(0, 0).imgBack.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("setwall"));
        assertTrue(MainActivity.floatFavorite.isShown());
    }

    private void idle() {
        // Runs the tasks posted to the main looper and advances its clock by one second, which
        // lets pending fragment transactions and posted callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView selectTab(int tab) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        idle();
        // The lookup is limited to container, so it finds the current tab's grid and not a view
        // inside a screen added over the tabs.
        return activity.findViewById(R.id.container).findViewById(R.id.recyclerview);
    }

    private SetWallPaperFragment openImage(int tab, int position) {
        RecyclerView grid = selectTab(tab);
        tap(grid, grid.findViewHolderForAdapterPosition(position).itemView);
        return (SetWallPaperFragment) top("setwall");
    }

    private FavoriteFragment openFavorites() {
        MainActivity.floatFavorite.performClick();
        idle();
        return (FavoriteFragment) top("favorite");
    }

    private Fragment top(String tag) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // getFragments lists fragments in the order they were added, so the last one is the most
        // recently opened screen.
        Fragment top = fragments.get(fragments.size() - 1);
        assertEquals(tag, top.getTag());
        return top;
    }

    private void back() {
        // popBackStack is asynchronous; idle() lets it run before the caller checks anything.
        activity.getSupportFragmentManager().popBackStack();
        idle();
    }

    private void tap(RecyclerView grid, View cell) {
        // getX and getY are relative to the grid, so this is the cell's centre in the grid's own
        // coordinates.
        touch(grid, cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f);
        idle();
    }

    private void touch(RecyclerView grid, float x, float y) {
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point count as a single tap. Because the looper is
        // not advanced between them, the long-press timeout never runs.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void waitForImage(ImageView imageView) throws InterruptedException {
        // Up to 50 rounds of a 20 ms real sleep plus idle(). If the drawable is still null after
        // that, the method returns anyway, and the colour comparison that follows decides the
        // test.
        for (int i = 0; i < 50 && imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private int colourOf(String name) {
        // The mipmap is resolved by name, such as im199, and the pixel at (0, 0) of the decoded
        // bitmap is used.
        int id = activity.getResources().getIdentifier(name, "mipmap", activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    private int colourOf(View view) {
        // The view is drawn into an offscreen bitmap at its laid-out size; a view of zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}

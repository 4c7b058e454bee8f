/*
 * Shows one wallpaper image, picked by the resource name held statically in
 * MainActivity.positionNameImage. Lets the user mark it as a favourite, save it to the gallery,
 * preview it full screen or set it as the device wallpaper, with HMS native and interstitial ads
 * beside it. onCreateView binds the views, passes indices 0 to 401 to DBManager on first run,
 * loads the image and reads all favourite flags. It then derives the index po from the name, and
 * the favourite toggles write back at that index. The order matters: views must be bound first,
 * and the flag list must be loaded before it is indexed with po.
 */
package com.example.myapplication.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.sqlite.DBManager;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetWallPaperFragment extends Fragment {

    View view;
    ImageView imgBack,imgPark,imgFavorite,imgFavoriteClicked;
    Button btnsave,btnPreview,btnMoreapps,btnSetWallpaper;
    RelativeLayout rootView;
    DBManager dbManager;
    List<String> list;
    InterstitialAd interstitialAd;
    /**
     * The ad on screen now; it is destroyed when a newer ad replaces it or when the view goes
     * away.
     */
    private NativeAd globalNativeAd;
    /**
     * Set by getAdId and inflated by showNativeAd, so getAdId must run before any ad is shown.
     */
    private int layoutId;
    private ScrollView scrollViewNative;
    /**
     * Index of the shown image in list and in the favourite table, parsed from the resource name
     * by setStatusFavoriteImage.
     */
    int po=0;
    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_setwallpaper,container,false);

        initView();
        initSharedPreferences();
        initInterstitial();
        // Looks the drawable up by name in the mipmap folder, so positionNameImage must match a
        // resource name there.
        int drawableId = getActivity().getResources().getIdentifier(MainActivity.positionNameImage,
            "mipmap", getActivity().getPackageName());
        imgPark.setImageResource(drawableId);
        dbManager = new DBManager(getActivity());
        // Replaces the empty list made in initView; this must happen before setStatusFavoriteImage
        // indexes it with po.
        list = dbManager.getAll() ;
        setStatusFavoriteImage();
        // getAdId is evaluated before the request starts, so layoutId is set before any loaded ad
        // reaches showNativeAd.
        loadNativeAd(getAdId());
        catchEvent();
        return view;
    }

    private void initSharedPreferences() {
        // The flag defaults to false, so it reads false only until the block below has stored true
        // once.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("testcheckkupdatee", Context.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isExistsDB", false);

            if (isFirstRun == false) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isExistsDB", true);
                // commit writes synchronously; the local isFirstRun keeps the old value, so the
                // seeding below still runs on the same call that set the flag.
                editor.commit();
            }
        Log.d("kdkdkdkkd", "khong chan doi");
        // A separate DBManager from the field, which onCreateView creates only after this method
        // returns.
        DBManager dbManager=new DBManager(getActivity());
        if (isFirstRun==false)
        {
            Log.d("kdkdkdkkd", "chan doi");
            List<Integer> integers=new ArrayList<>();
            // Runs from 0 to 401 inclusive, giving 402 indices in one addValue call.
            for (int i=0;i<=401;i++)
            {
                integers.add(i);
            }
            dbManager.addValue(integers);
        }

    }

    /**
     * Also picks the small template layout as a side effect, which is why it runs before the ad
     * request.
     */
    private String getAdId() {
        layoutId = R.layout.native_small_template;
        return getString(R.string.native_id);
    }
    private void loadNativeAd(String adId) {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getActivity(), adId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Called when an ad is successfully loaded. One that arrives after the user left
                // this screen is released, not shown.
                if (!isAdded()) {
                    // isAdded is false once the fragment is detached, so there is no view to show
                    // the ad in.
                    nativeAd.destroy();
                    return;
                }
                showNativeAd(nativeAd);
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                    }
                });
            }
        }).setAdListener(new AdListener() {

            @Override
            public void onAdFailed(int errorCode) {
            }
        }).setNativeAdOptions(new NativeAdConfiguration.Builder()
            // Set the location of the AdChoices icon.
            .setChoicesPosition(2)
            .build());
        // Build the native ad loader and request ads.
        NativeAdLoader nativeAdLoader = builder.build();
        // Asks for up to five ads in one request; each loaded ad goes through onNativeAdLoaded,
        // and showNativeAd keeps only the latest.
        nativeAdLoader.loadAds(new AdParam.Builder().build(), 5);
    }

    private void showNativeAd(NativeAd nativeAd) {
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        globalNativeAd = nativeAd;

        // Inflated without a parent because it is attached to the ScrollView just below.
        NativeView nativeView = (NativeView) getLayoutInflater().inflate(layoutId, null);
        initNativeAdView(globalNativeAd, nativeView);

        // A ScrollView can host only one direct child, so the old ad view must be removed before
        // the new one is added.
        scrollViewNative.removeAllViews();
        scrollViewNative.addView(nativeView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The last ad shown goes with the view that shows it.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
            globalNativeAd = null;
        }
    }

    /**
     * The asset views are registered first because the getters below read them back; setNativeAd
     * comes last, once every asset is filled in.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView view) {
        // Register the asset views.
        view.setTitleView(view.findViewById(R.id.ad_title));
        view.setMediaView((MediaView) view.findViewById(R.id.ad_media));
        view.setAdSourceView(view.findViewById(R.id.ad_source));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));

        // Populate the title.
        ((TextView) view.getTitleView()).setText(nativeAd.getTitle());

        // Populate the media asset.
        view.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Populate the ad source only when it is not empty.
        if (null != nativeAd.getAdSource()) {
            ((TextView) view.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the template's layout the same whether or not a source
        // is present.
        view.getAdSourceView().setVisibility(null != nativeAd.getAdSource() ? View.VISIBLE : View.INVISIBLE);

        // Populate the CallToAction only when it is not null.
        if (nativeAd.getCallToAction() != null) {
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        view.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        // Report the video ad lifecycle.
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The listener is attached only for ads that carry video; its callbacks do nothing.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoLifecycleListener);
        }
        // Register the native ad view.
        view.setNativeAd(nativeAd);
    }

    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoEnd() {
        }
        @Override
        public void onVideoStart() {
        }
    };
    /**
     * Runs once per view creation; showInterstitial relies on interstitialAd being set by this
     * call for its reload branch.
     */
    private void initInterstitial() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdId(getResources().getString(R.string.interstitial_id));
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }
    /**
     * If the ad has not finished loading, this starts another load instead, so the click that
     * triggered it shows nothing and a later trigger may.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);
        }
    }
    private void catchEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever fragment was below this one on the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btnMoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Please rate app on the AppGallery store", Toast.LENGTH_LONG).show();
                // The market scheme is handled by whatever store app is installed; the toast is
                // shown before the attempt, so it appears either way.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    // No app here opens market links: the toast above is all the user gets.
                }
            }
        });

        imgFavorite.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The two icons are swapped so exactly one is visible and enabled; then "dung" is
                // stored at po as the favourite state.
                imgFavorite.setVisibility(View.GONE);
                imgFavoriteClicked.setVisibility(View.VISIBLE);
                imgFavoriteClicked.setEnabled(true);
                imgFavorite.setEnabled(false);
                dbManager.Update(po,"dung");
            }
        });

        imgFavoriteClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the swap above and stores "sai" at po, the value setStatusFavoriteImage
                // reads as not favourite.
                imgFavoriteClicked.setVisibility(View.GONE);
                imgFavorite.setVisibility(View.VISIBLE);
                imgFavoriteClicked.setEnabled(false);
                imgFavorite.setEnabled(true);
                dbManager.Update(po,"sai");
            }
        });
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dem is static on MainActivity, so it counts preview clicks across screens. From
                // 0, the first click makes it 1 and shows no ad; the second makes it 2, resets it
                // to 0 and tries the interstitial. The preview opens on every click.
                MainActivity.dem++;
                if (MainActivity.dem==2)
                {
                    MainActivity.dem=0;
                    showInterstitial();
                }
                ((MainActivity)getActivity()).addFragment(new FullScreenFragment(),"fullscreen");
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestPermissions returns before the user answers, so the check below still
                // fails on the click that asked. Below API 23 the permission is granted at install,
                // so saving goes ahead there; from API 23 on, only once it is already granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, 123);
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The drawing cache captures the ImageView as it is rendered at its
                    // current size, not the source drawable. insertImage returns null when
                    // nothing was saved.
                    imgPark.setDrawingCacheEnabled(true);
                    Bitmap bitmap = imgPark.getDrawingCache();
                    if (MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),bitmap,"Hinh ảnh Jack","") != null) {
                        Toast.makeText(getActivity(), "Download image successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scales the rendered image to the screen width and to the screen height minus the
                // title bar. Example: a 1080x2340 screen whose content top is 210 with a 66 pixel
                // status bar gives a title bar of 144, so the bitmap is 1080x2196.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;
                int screenWidth = displayMetrics.widthPixels;
                // height of the title bar, subtracted from the wallpaper height
                Rect rectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The visible frame starts below the status bar, so its top equals the status bar
                // height.
                int statusBarHeight = rectangle.top;
                int contentViewTop =
                    window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                int titleBarHeight= contentViewTop - statusBarHeight;
                // The cache is built before getDrawingCache so it reflects the view as currently
                // drawn.
                imgPark.buildDrawingCache();
                Bitmap bitmap = Bitmap.createScaledBitmap(imgPark.getDrawingCache(), screenWidth,
                        (screenHeight-titleBarHeight), true);
                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(getActivity().getApplicationContext());
                try {
                    // setBitmap can throw IOException; then only the stack trace is logged and no
                    // success toast appears.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(getActivity(), "Set wallpaper successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every character after the first two of the name is taken as the index, so a name like "xy37"
     * gives po 37. A name of two characters or fewer leaves digits empty, and parseInt then
     * throws. po must also be below the size of list.
     */
    private void setStatusFavoriteImage() {

        String digits="";

        // the image index follows the two-character prefix of the resource name
        for (int i=2;i<MainActivity.positionNameImage.length();i++)
        {

            digits =digits +MainActivity.positionNameImage.charAt(i) ;
        }
        po=Integer.parseInt(digits);
        Log.d("kkakaa", po +"");
        // Only "sai" shows the unfilled icon; any other stored value shows the image as a
        // favourite.
        if (list.get(po).equals("sai")) {
            imgFavorite.setVisibility(View.VISIBLE);
            imgFavoriteClicked.setVisibility(View.GONE);
            imgFavorite.setEnabled(true);
            imgFavoriteClicked.setEnabled(false);
        } else {
            imgFavoriteClicked.setVisibility(View.VISIBLE);
            imgFavorite.setVisibility(View.GONE);
            imgFavoriteClicked.setEnabled(true);
            imgFavorite.setEnabled(false);
        }
    }

    /**
     * Uses the inflated view, so it must run after inflate in onCreateView.
     */
    private void initView() {
        rootView = view.findViewById(R.id.rootview);
        imgBack = view.findViewById(R.id.img_back);
        imgPark = view.findViewById(R.id.img_park);
        // A placeholder until onCreateView loads the stored flags.
        list = new ArrayList<>();
        btnsave = view.findViewById(R.id.btn_save);
        btnPreview = view.findViewById(R.id.btn_preview);
        btnMoreapps = view.findViewById(R.id.btn_moreapp);
        btnSetWallpaper = view.findViewById(R.id.btn_setwall);
        imgFavorite = view.findViewById(R.id.img_favorite);
        imgFavoriteClicked = view.findViewById(R.id.img_favorite_clicked);
        scrollViewNative = view.findViewById(R.id.scrollview_native);
    }
}

/*
 * Shows a two-column grid of 100 popular wallpaper names and opens SetWallPaperFragment on a tap.
 * onCreateView looks up views first because the banner, adapter and touch listener depend on them,
 * and builds the list before the adapter is created with it. A tap hides
 * MainActivity.floatFavorite, records the name in MainActivity.positionNameImage and raises the
 * static counter MainActivity.dem that the other grid fragments also change; every second tap
 * shows the interstitial if loaded or starts loading it.
 */
package com.example.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.adapter.WallpaperAdapter;
import com.example.myapplication.listener.RecyclerItemClickListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class PopularFragment extends Fragment {
    View view;
    RelativeLayout rootView;


    InterstitialAd interstitialAd;

    //listImage
    List<String> listImage;

    //huawei
    BannerView bannerView;


    //recyclerview
    RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Must precede initBannerAds, pushListImagesToRecyclerView and catchEvent, which use the
        // views it finds.
        initView();
        initBannerAds();
        initInterstitial();
        initListImages();
        pushListImagesToRecyclerView();
        catchEvent();
        return view;
    }

    private void initInterstitial(){
        // Creation and ID only; loading waits for the first showInterstitial call.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdId(getResources().getString(R.string.interstitial_id));//广告ID required
    }
    private void showInterstitial(){
        // Shows the ad if loaded; otherwise starts a load that a later second tap can use.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(); //在广告成功加载后，显示广告required
        }
        else {
            //广告未加载完成
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);////加载插屏广告，建议在插屏广告加载完成后再弹出广告required
        }
    }
    private void initBannerAds(){
        AdParam adParam = new AdParam.Builder().build();
        // The banner is requested with default parameters when the view is built.
        bannerView.loadAd(adParam);
    }
    private void catchEvent(){
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(),
                recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MainActivity.floatFavorite.hide();
                        // position indexes listImage, the adapter's own list, so the name matches
                        // the tapped cell.
                        MainActivity.positionNameImage = listImage.get(position);
                        MainActivity.dem++;
                        // Example: two taps take dem from 0 to 1 to 2; the second resets it to 0
                        // and calls showInterstitial.
                        if(MainActivity.dem==2){
                            MainActivity.dem=0;
                            showInterstitial();
                        }
                        ((MainActivity)getActivity()).addFragment(new SetWallPaperFragment(),"setwall");
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }

        ));
    }

    private void initView(){
        rootView = view.findViewById(R.id.rootview);
        bannerView = view.findViewById(R.id.bannerview);

        recyclerView = view.findViewById(R.id.recyclerview);

    }
    private void initListImages() {
        listImage = new ArrayList<>();
        // Counts down from 299 to 200, so position 0 is getName()+"299" and position 99 is
        // getName()+"200".
        for(int i=299;i>=200;i--){
            listImage.add(MainActivity.getName()+i);
        }
    }
    private void pushListImagesToRecyclerView(){
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        WallpaperAdapter adapter = new WallpaperAdapter(listImage,getActivity());
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Lists favorite wallpapers in a two-column grid and opens SetWallPaperFragment on a tap.
 * onCreateView reads all rows through DBManager.getAll(), and each index i whose entry equals
 * "dung" adds getName()+i, so a row's position, not its text, picks the image. After the views are
 * found, an empty result shows txt_countfavorite instead of the grid content. Taps share the
 * static MainActivity.dem counter with the other grids, and img_back pops the back stack.
 */
package com.example.myapplication.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.adapter.WallpaperAdapterFavorite;
import com.example.myapplication.listener.RecyclerItemClickListener;
import com.example.myapplication.sqlite.DBManager;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    View view;

    ImageView imgback;

    InterstitialAd interstitialAd;

    //listImage
    List<String> listImage = new ArrayList<>();

    //recyclerview
    RecyclerView recyclerView;

    DBManager dbManager;
    List<String> list;
    TextView txtCountFavorite;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);

        dbManager = new DBManager(getActivity());
        list = dbManager.getAll();
        // Example: getAll() returns ["x","dung","dung"], giving listImage = [getName()+"1",
        // getName()+"2"]; an empty result leaves listImage empty.
        for(int i=0;i< list.size();i++){
            if(list.get(i).equals("dung")) {
                // Logs each matching index under this tag.
                Log.d("kaiaiisis",i+"");
                listImage.add(MainActivity.getName() + i);
            }
        }
        initView();
        initInterstitial();
        // Has to follow both the filtering loop and initView, since it reads listImage and
        // txtCountFavorite.
        checkCountFavoriteImage();


        pushListImagesToRecyclerView();
        catchEvent();

        return view;
    }

    private void initInterstitial(){
        interstitialAd = new InterstitialAd(getActivity());
        // Sets the ID only; no load is started here, so the first showInterstitial call requests
        // one.
        interstitialAd.setAdId(getResources().getString(R.string.interstitial_id));//广告ID required
    }
    private void showInterstitial(){
        // Shows only a fully loaded ad; otherwise starts a load for a later tap.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(); //在广告成功加载后，显示广告required
        }
        else {
            //广告未加载完成
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);////加载插屏广告，建议在插屏广告加载完成后再弹出广告required
        }
    }
    private void pushListImagesToRecyclerView(){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        WallpaperAdapterFavorite adapter = new WallpaperAdapterFavorite(listImage,getActivity());
        recyclerView.setAdapter(adapter);
    }
    private void checkCountFavoriteImage(){
        // With no favorites the message is shown; otherwise GONE, so it takes no space in the
        // layout.
        if (listImage.size()==0){
            txtCountFavorite.setVisibility(View.VISIBLE);
        }
        else{
            txtCountFavorite.setVisibility(View.GONE);
        }
    }
    private void catchEvent(){
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen by popping the activity's top back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(),
                recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes listImage, so the stored name is the one shown in
                        // the tapped cell.
                        MainActivity.positionNameImage = listImage.get(position);
                        MainActivity.dem++;
                        // dem counts taps across all grids; every second one resets it to 0 and
                        // shows or requests the interstitial.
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
        txtCountFavorite = view.findViewById(R.id.txt_countfavorite);
        recyclerView = view.findViewById(R.id.recyclerview);
        imgback = view.findViewById(R.id.img_back);
    }
}

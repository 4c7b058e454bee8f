/*
 * Shows one wallpaper full screen: onCreateView resolves the name in
 * MainActivity.positionNameImage, which the grid fragments set on tap, to a mipmap ID and puts it
 * in img_park, and imgback pops the back stack.
 */
package com.example.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

public class FullScreenFragment extends Fragment {
    View view;
    ImageView imgPark, imgback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fullscreen, container, false);

        imgPark = view.findViewById(R.id.img_park);
        imgback = view.findViewById(R.id.imgback);
        // The name must already be set when this view is created; getIdentifier returns 0 if no
        // mipmap in this package matches.
        int drawableId = getActivity().getResources().getIdentifier(MainActivity.positionNameImage, "mipmap", getActivity().getPackageName());
        imgPark.setImageResource(drawableId);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's top back-stack entry to return to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }
}

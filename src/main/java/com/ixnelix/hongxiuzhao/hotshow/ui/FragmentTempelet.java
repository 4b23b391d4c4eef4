/*
 * Fragment that inflates the personal info layout, passes it to bindButterKnife, and on every
 * start loads the launcher icon into the avatar view as a circle.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

public class FragmentTempelet extends FragmentBase {
    private static final String TAG = "FragmentPersonalinfo";

    @BindView(R.id.imageview_avatar)
    ImageView imageview_avatar;

    /**
     * Filled with the benefit string resource when the fragment is bound.
     */
    @BindString(R.string.benefit)
    String benefit;

    /**
     * Arguments are set only when both strings are non-null; if either is null the fragment gets
     * no arguments.
     */
    public static FragmentTempelet newInstance(String param1, String param2) {
        FragmentTempelet fragment = new FragmentTempelet();
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each start, so the avatar image is loaded again every time the fragment
        // starts.
        initView();
    }

    private void initView() {
        GlideUtils.LoadCircleImage(getContext(), R.mipmap.ic_launcher, imageview_avatar);
    }

}

/*
 * Hosts the search screen's fragments in R.id.container. It starts with one FragmentSearch kept
 * for the activity's life, then switches between it and a new FragmentSearchResult when a fragment
 * reports an interaction with a "to" value. The action bar is hidden and the status bar made
 * translucent before the first fragment is placed.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnFragmentInteractionListener;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentSearch;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentSearchResult;

import qiu.niorgai.StatusBarCompat;

public class SearchActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    private static final String TAG = "SearchActivity";
    /**
     * Created with the activity and reused, so going back to search shows this same instance.
     */
    FragmentSearch fragmentSearch = FragmentSearch.newInstance();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initTitle();
        initFragment();
    }

    private void initFragment() {
        transientToFragment(fragmentSearch);
    }

    private void initTitle() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        StatusBarCompat.translucentStatusBar(this, true);
    }

    private void transientToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container. commit schedules the change
        // rather than running it at once.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // A bundle without a "to" string gives null here, and switching on a null String throws
        // NullPointerException; any other value is ignored.
        switch (bundle.getString("to")) {
            case "search_result":
                // Each result view gets a fresh fragment built from the same bundle.
                transientToFragment(FragmentSearchResult.newInstance(bundle));
                break;
            case "search":
                transientToFragment(fragmentSearch);
                break;
            default:
                break;
        }
    }

}

/*
 * Lifecycle base for the app's fragments. onCreate copies the "param1" argument, onAttach keeps
 * the host as listener and onDetach drops it. Subclasses bind their views through bindButterKnife
 * after inflating, and onDestroyView releases those bindings so the fragment holds no dead views
 * between one view lifecycle and the next.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import android.view.View;

import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnFragmentInteractionListener;

/**
 * Common base of the app's fragments: keeps the inflated view, binds ButterKnife to it, reads the
 * "param1" argument and holds the host as an OnFragmentInteractionListener while attached.
 */
public class FragmentBase extends Fragment {

    /**
     * Set by subclasses in onCreateView; it is not cleared here when the view is destroyed.
     */
    View view;
    String mParam1;
    OnFragmentInteractionListener mListener;
    private Unbinder baseUnbinder;

    public FragmentBase() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when "param1" is absent or holds something other than a String.
            mParam1 = getArguments().getString("param1");
        }
    }

    /**
     * Subclasses call this from onCreateView once their layout is inflated; the bindings are
     * cleared again in onDestroyView.
     */
    protected void bindButterKnife(View view) {
        baseUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so callers must
        // check it before use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it here keeps the fragment from holding the host after it is detached.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when a subclass never called bindButterKnife, or when the bindings were already
        // released.
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }
}

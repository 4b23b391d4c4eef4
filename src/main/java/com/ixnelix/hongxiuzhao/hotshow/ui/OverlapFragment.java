/*
 * One page of a cover flow showing a single drawable. newInstance stores the resource id in the
 * arguments, onCreateView applies it to the ImageView, and getBitmap later renders that view as it
 * appears on screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnelix.hongxiuzhao.R;

/**
 * One page of the share cover flow: a single poster picture.
 */
public class OverlapFragment extends Fragment {

    private static final String ARG_DRAWABLE = "drawable";

    ImageView imageView;

    public static OverlapFragment newInstance(int drawableRes) {
        OverlapFragment fragment = new OverlapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overlap, container, false);
        imageView = view.findViewById(R.id.imageview);
        // newInstance always sets the arguments, so getArguments is non-null for fragments made
        // through it.
        imageView.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        return view;
    }

    /**
     * The poster as it is shown, drawn into a new bitmap for sharing. Needs the page laid out.
     */
    public Bitmap getBitmap() {
        // ARGB_8888 keeps transparency; a view not yet laid out has zero width or height, which
        // createBitmap rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view, not the drawable, captures the scaling and cropping the ImageView
        // applies.
        imageView.draw(new Canvas(bitmap));
        return bitmap;
    }
}

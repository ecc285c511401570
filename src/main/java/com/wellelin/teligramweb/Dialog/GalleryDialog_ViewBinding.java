/*
 * Attaches a debouncing click listener to each of GalleryDialog's five option layouts. Every
 * listener forwards the clicked view to onViewClicked, which dispatches on the view's id. Each
 * found view is also kept in a field of this binding.
 */
package com.wellelin.teligramweb.Dialog;

import android.view.View;

import butterknife.Unbinder;

import com.wellelin.teligramweb.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryDialog_ViewBinding implements Unbinder {
    public View cameraView;
    public View camcorderView;
    public View soundRecorderView;
    public View galleryView;
    public View documentsView;

    /**
     * Runs after GalleryDialog has set its content view. Every lookup is required, so a layout
     * missing any of the five ids makes the constructor throw.
     */
    public GalleryDialog_ViewBinding(final GalleryDialog target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.cameraLayout, "method 'onViewClicked'");
        cameraView = view;
        // The debouncing listener filters rapid repeat taps, so the callback fires at most once
        // per tap even though the dialog dismisses itself first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.camcorderLayout, "method 'onViewClicked'");
        camcorderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.soundrecorderLayout, "method 'onViewClicked'");
        soundRecorderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.galleryLayout, "method 'onViewClicked'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.documentsLayout, "method 'onViewClicked'");
        documentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Does nothing: the listeners are not removed and the view fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Wires FileSaveDialog's views by hand: it assigns buttonLayout and txtStatus and routes clicks on
 * btnOk and btnOpen to the dialog's onClick.
 */
package com.wellelin.teligramweb.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wellelin.teligramweb.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileSaveDialog_ViewBinding implements Unbinder {
    public View okButtonView;
    public View openButtonView;

    public FileSaveDialog_ViewBinding(final FileSaveDialog target, View source) {
        // findRequiredView throws if the id is absent from the inflated layout, so the dialog
        // layout must contain all four ids.
        target.buttonLayout = Utils.castView(Utils.findRequiredView(source, R.id.buttonLayout, "field 'buttonLayout'"), R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
        target.txtStatus = Utils.castView(Utils.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'"), R.id.txtStatus, "field 'txtStatus'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        okButtonView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to onClick, so one
        // tap on Open launches at most one intent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpen, "method 'onClick'");
        openButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Does nothing: the listeners stay attached and the dialog's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

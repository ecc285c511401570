/*
 * Connects DuplicateActivity's view fields to views under the given root and sends clicks on the
 * back and delete buttons to onViewClicked. Only those two buttons are looked up as required and
 * kept in fields, so unbind can detach their listeners. The other fields are found with
 * findViewById and cast without being held here.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;

public final class DuplicateActivity_ViewBinding implements Unbinder {
    public View backbtnView;
    public View saveordeletebtnView;

    public DuplicateActivity_ViewBinding(final DuplicateActivity target, View source) {
        // findRequiredView is used because a click method depends on this view; the optional
        // fields below go through findViewById instead.
        View view = Utils.findRequiredView(source, R.id.backbtn, "method 'onViewClicked'");
        target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        this.backbtnView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.optionmenu = Utils.castView(source.findViewById(R.id.optionmenu), R.id.optionmenu, "field 'optionmenu'", ImageButton.class);
        target.recyclerView = Utils.castView(source.findViewById(R.id.recyclerView), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noduplicatestxt = Utils.castView(source.findViewById(R.id.noduplicatestxt), R.id.noduplicatestxt, "field 'noduplicatestxt'", ImageView.class);
        View saveOrDeleteButton = Utils.findRequiredView(source, R.id.saveordeletebtn, "method 'onViewClicked'");
        target.saveordeletebtn = Utils.castView(saveOrDeleteButton, R.id.saveordeletebtn, "field 'saveordeletebtn'", ImageButton.class);
        this.saveordeletebtnView = saveOrDeleteButton;
        saveOrDeleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.coordinatorlayout = Utils.castView(source.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Removing the listeners stops these views from reaching the activity once unbinding is
        // done.
        backbtnView.setOnClickListener(null);
        backbtnView = null;
        saveordeletebtnView.setOnClickListener(null);
        saveordeletebtnView = null;
    }
}

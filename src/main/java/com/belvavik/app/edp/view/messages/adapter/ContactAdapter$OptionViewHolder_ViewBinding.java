/*
 * Binds the workmate layout of a ContactAdapter option row to its holder and sends clicks on it to
 * redirectToWorkmate. The constructor keeps the found view in workmateView so that unbind can
 * remove the click listener later. unbind then clears the holder field and that reference, and a
 * second call throws.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ContactAdapter$OptionViewHolder_ViewBinding implements Unbinder {
    private ContactAdapter.OptionViewHolder target;

    private View workmateView;

    public ContactAdapter$OptionViewHolder_ViewBinding(final ContactAdapter.OptionViewHolder target,
                                                       View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_workmate, "field 'mWorkmate' and method 'redirectToWorkmate'");
        target.mWorkmate = Utils.castView(view, R.id.layout_workmate, "field 'mWorkmate'", LinearLayout.class);
        workmateView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a posted
        // task, so a quick double tap runs redirectToWorkmate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.redirectToWorkmate(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactAdapter.OptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWorkmate = null;

        // Removing the listener drops its reference to the holder, so the view no longer keeps the
        // holder reachable.
        workmateView.setOnClickListener(null);
        workmateView = null;
    }
}

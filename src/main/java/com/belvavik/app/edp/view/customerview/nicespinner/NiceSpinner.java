/*
 * Keeps its entries in one list that the popup's adapter reads; attachDataSource refills that list
 * and gives the popup a fresh adapter. A pick sets the text, closes the popup, then tells the
 * single listener.
 */
package com.belvavik.app.edp.view.customerview.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvavik.app.edp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that opens a drop-down list when tapped; the chosen entry becomes its text. After
 * attachDataSource it shows the first entry.
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<String> mItems = new ArrayList<>();
    private final ListPopupWindow mPopup;
    private AdapterView.OnItemClickListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, mItems));
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            setText(mItems.get(position));
            mPopup.dismiss();
            if (mListener != null) mListener.onItemClick(parent, view, position, id);
        });
        setOnClickListener(v -> {
            // With no entries a tap does nothing, and attaching an empty list keeps the old text.
            if (!mItems.isEmpty()) mPopup.show();
        });
    }

    public void attachDataSource(List<String> dataset) {
        mItems.clear();
        // The entries are copied, so later changes to the caller's list are not seen.
        mItems.addAll(dataset);
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_item, mItems));
        if (!mItems.isEmpty()) setText(mItems.get(0));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mListener = listener;
    }
}

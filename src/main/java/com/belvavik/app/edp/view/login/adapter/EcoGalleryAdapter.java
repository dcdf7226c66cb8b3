/*
 * Turns a list of Company into centred text cards, one per item, for a gallery-style widget.
 * setCompanyList swaps the list and refreshes the widget.
 */
package com.belvavik.app.edp.view.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Company;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per company for the enterprise gallery, showing the company's short name.
 */
public class EcoGalleryAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Never null: it starts empty and setCompanyList replaces null with an empty list, so getCount
     * never meets null.
     */
    private List<Company> mCompanyList = new ArrayList<>();

    public EcoGalleryAdapter(Context context) {
        mContext = context;
    }

    public void setCompanyList(List<Company> companyList) {
        // The given list is kept as is, not copied, so later changes to it appear after the next
        // refresh.
        mCompanyList = companyList == null ? new ArrayList<>() : companyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCompanyList.size();
    }

    @Override
    public Company getItem(int position) {
        return mCompanyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card may still show another company, so every property is set again below.
        TextView card = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        Company company = getItem(position);
        // Falls back to the full name when the short name is null or empty.
        card.setText(TextUtils.isEmpty(company.getSimpleName()) ? company.getName() : company.getSimpleName());
        card.setGravity(Gravity.CENTER);
        card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        card.setTextColor(mContext.getColor(R.color.white));
        card.setBackgroundResource(R.drawable.shape_rounded_main_color_bg);
        return card;
    }
}

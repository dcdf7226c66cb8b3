/*
 * Callback that binds one emoticon item into an adapter view holder at a position, flagging
 * delete-button cells.
 */
package com.belvavik.app.common.view.keyboard.interfaces;

import android.view.ViewGroup;

import com.belvavik.app.common.view.keyboard.adpater.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent,
                           EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}

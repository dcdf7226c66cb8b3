/*
 * Callback for an emoticon tap, with an action type and a delete-button flag.
 */
package com.belvavik.app.common.view.keyboard.interfaces;

public interface EmoticonClickListener<T>{
    public void onEmoticonClick(T t, int actionType,boolean isDelBtn);
}

/*
 * Callback through which a signing flow hands back its result as text.
 */
package com.belvavik.jcsealsdk;

public interface IOnSealResult {

    void onSealResult(String text);
}

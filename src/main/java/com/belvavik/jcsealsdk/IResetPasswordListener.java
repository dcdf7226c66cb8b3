/*
 * Callback with no arguments, signalling a password reset.
 */
package com.belvavik.jcsealsdk;

public interface IResetPasswordListener {

    void onResetPassword();
}

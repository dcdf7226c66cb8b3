/*
 * Switches the app's UI locale from a stored language string. getLocaleByLanguage maps the string
 * to one of three locales. changeAppLanguage rewrites the existing Resources configuration in
 * place, while attachBaseContext wraps a context and, from Android N, returns a new context built
 * from the changed configuration.
 */
package com.belvavik.app.edp.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    public static void changeAppLanguage(Context context, String languageStr) {
        if (TextUtils.isEmpty(languageStr)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(languageStr);
        configuration.setLocale(locale);
        // updateConfiguration changes this Resources object directly. Views that are already
        // inflated keep their old text until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getLocaleByLanguage(String languageStr){
        // "en" gives English and "zh_TW" (Locale.TRADITIONAL_CHINESE.toString()) gives Traditional
        // Chinese. Anything else, including "zh" or "zh_CN", falls back to Simplified Chinese.
        // languageStr must not be null, since equals is called on it.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if (languageStr.equals(Locale.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (languageStr.equals(Locale.TRADITIONAL_CHINESE.toString())) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        return locale;
    }

    public static Context attachBaseContext(Context context, String language) {
        // Below N the context is returned unchanged, so there only changeAppLanguage changes the
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }

        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = getLocaleByLanguage(language);
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        // setLocales replaces the whole locale list with this single locale, so resource lookup
        // uses only it.
        configuration.setLocales(new LocaleList(locale));
        // createConfigurationContext leaves the given context untouched and returns a new one,
        // which the caller must use.
        context = context.createConfigurationContext(configuration);
        return context;
    }
}

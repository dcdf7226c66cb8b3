/*
 * getTarget returns the same name as getcountry, so the text shown and the text indexed are always
 * one value; a null name gives a null target.
 */
package com.belvavik.app.edp.view.customerview.countryselector;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A country (or region) row, indexed by the pinyin of its name.
 */
public class CountryBean extends BaseIndexPinyinBean {
    private String country;

    public String getcountry() {
        return country;
    }

    public void setcountry(String country) {
        this.country = country;
    }

    @Override
    public String getTarget() {
        return country;
    }
}

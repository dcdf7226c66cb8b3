/*
 * Reads T from the subclass's generic superclass, so the subclass must name a concrete type
 * argument; a raw subclass fails the cast with ClassCastException.
 */
package com.belvavik.app.common.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type at run time: new TypeToken&lt;List&lt;Foo&gt;&gt;() {}.getType().
 */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}

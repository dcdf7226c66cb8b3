package com.belvavik.app.common.beans;

import java.io.Serializable;

/**
 * Common parent of the serializable data beans.
 */
public class BaseModel implements Serializable {
}

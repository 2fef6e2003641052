/*
 * Gson, which ApiService uses, fills these public fields by their JSON names. A field missing from
 * the answer stays null.
 */
package com.solvovia.flq.base;

import java.io.Serializable;

/**
 * What every answer of the backend carries: a code ("200" on success) and a message.
 */
public class BaseEntity implements Serializable {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

package com.belrebex.qoffice.biz.common.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller method that a page may call by its name, with the page's callback id and
 * parameters. An asynchronous one answers later, through the CallbackHandler it returns; the
 * others answer at once with what they return.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionAnnotation {
    /**
     * True when the method returns a CallbackHandler. JsBridge then sends no answer when the call
     * returns.
     */
    boolean isAsyn() default false;
}

/*
 * Runtime-retained annotation with a short tag and a mandatory flag, readable through reflection.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TlvField {
    short tag() default 0;
    boolean mandatory() default false;
}

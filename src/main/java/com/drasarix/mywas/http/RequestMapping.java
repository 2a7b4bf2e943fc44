/*
 * Lists the URL paths a servlet class answers; runtime retention lets reflection read them.
 */
package com.drasarix.mywas.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMapping {
	String[] value() default {};
}

package com.zaldanix.validation;

import com.zaldanix.assessment.Assessment;

/**
 * An assessment whose result is of type T (Boolean: passed or not).
 */
public interface Check<T> extends Assessment {
}

/*
 * Declares a generic single-method check of whether given data is valid.
 */
package com.s.dt;

public interface Validator<DataToValidate> {
     boolean isValid(DataToValidate dataToValidate);
}

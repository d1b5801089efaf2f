/*
 * Read-only view of an operation's outcome: its response code, its TLV data and the chosen CVM.
 */
package com.s.ez;

import com.s.fa.CvmMethod;
import com.s.fa.ResponseCode;

/*
 * Информация об операции
 *
 */
public interface Profile {
    ResponseCode getResponseCode();
    TlvData getTlv();
    CvmMethod getCvm();
}

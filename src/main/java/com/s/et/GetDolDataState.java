/*
 * Holds the address for the GetDolData state, created with a new id from AddressIds each time an
 * instance is built.
 */
package com.s.et;

public final class GetDolDataState {
    private final String stateName = "GetDolData";
    com.s.addressing.Address state;
    
    public GetDolDataState() {
        state = new com.s.addressing.Address(com.s.addressing.AddressIds.next(), "GetDolData");
    }
}

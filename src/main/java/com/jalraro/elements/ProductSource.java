/*
 * Declares one parameterless accessor per user-facing product, each returning a UserFacingProduct;
 * the interface keeps no state and sets no call order.
 */
package com.jalraro.elements;

import com.s.gx.UserFacingProduct;

/**
 * The products named to the user, each looked up by its own accessor.
 */
public interface ProductSource {
    UserFacingProduct buildOne();

    UserFacingProduct connect();

    /**
     * ElementGetters also declares a parameterless getPrimary, returning Address, so no single
     * class can implement both interfaces.
     */
    UserFacingProduct getPrimary();

    UserFacingProduct billing();

    UserFacingProduct dashboard();

    UserFacingProduct getSdks();

    UserFacingProduct getSaas();

    UserFacingProduct stripe();

    UserFacingProduct terminal();

    UserFacingProduct hiring();

    UserFacingProduct inPerson();

    UserFacingProduct accessories();

    UserFacingProduct accounts();

    UserFacingProduct inStore();

    UserFacingProduct forward();

    UserFacingProduct building();

    UserFacingProduct initiate();

    UserFacingProduct ideal();

    UserFacingProduct business();

    UserFacingProduct location();

    UserFacingProduct choice();

    UserFacingProduct logistics();

    UserFacingProduct deployment();
}

package com.s.gu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.s.fa.CardScheme;
import com.s.fa.TransactionType;
import com.s.fa.VerificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CVM profiles: a combination outside the table is refused; one in it (and a custom brand) goes on
 * to the transaction limit settings, whose value is hidden hex and stops at its decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class CvmProfilesTest {

    @Test
    public void combinationOutsideTheTableIsRefused() {
        CvmProfiles profiles = new CvmProfiles();
        assertThrows(IllegalArgumentException.class,
                () -> profiles.buildConfiguration(CardScheme.MAESTRO, TransactionType.PURCHASE, VerificationType.SIGNATURE));
        assertThrows(IllegalArgumentException.class,
                () -> profiles.buildConfiguration(CardScheme.MASTERCARD, TransactionType.REFUND, VerificationType.ONLINE_PIN));
    }

    @Test
    public void supportedCombinationStopsAtTheHiddenLimitValue() {
        CvmProfiles profiles = new CvmProfiles();
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> profiles.buildConfiguration(CardScheme.MASTERCARD, TransactionType.PURCHASE_WITH_CASHBACK, VerificationType.SIGNATURE));
        assertEquals("hidden member: not decoded", stop.getMessage());
        assertThrows(UnsupportedOperationException.class,
                () -> profiles.buildConfiguration(CardScheme.CUSTOM, TransactionType.REFUND, VerificationType.CDCVM_ONLY));
    }
}

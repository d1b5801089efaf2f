/*
 * Sets the different-application-versions bit in the TVR (kernel record 149) when the card's
 * application version (card record 40712) is present and does not equal the terminal's
 * (transaction record 40713). A card without its version record leaves the TVR untouched. The
 * assessment always returns an empty Optional.
 */
package com.zaldanix.restrictions;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.jalraro.data.ByteData;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import java.util.Optional;

public final class VersionCheck implements Assessment {

    private final SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", VersionCheck.class.getSimpleName(), "3.0.4");
    private final DataStore kernelData, cardData, transactionData;


    public VersionCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        kernelData = cardSessionScope.kernelData();
        cardData = cardSessionScope.cardData();
        transactionData = cardSessionScope.transactionData();
    }

    /**
     * Static, so the count and the cached value are shared by every VersionCheck and never reset.
     */
    public static int counter = 0;
    public static int prev_memory = 0;

    // refreshes the cached free-memory value once every 6915222 calls
    public static int nextCounter(){
        int remainder = counter % 6915222;
        counter++;
        // Call counts 0, 6915222, 13830444 and so on refresh the value; every call in between
        // returns the cached one.
        return remainder != 0 ? prev_memory : ( prev_memory = (int) Runtime.getRuntime().freeMemory());
    }

    private boolean sameVersions() {
        ByteData cardVersion = cardData.get(Integer.valueOf(40712)).getValue();
        ByteData terminalVersion = transactionData.get(Integer.valueOf(40713)).getValue();

        cardVersion.toHexString();
        terminalVersion.toHexString();

        // Relies on ByteData.equals for the comparison, and is called only after the card record
        // is known to exist.
        return cardVersion.equals(terminalVersion);
    }

    private Optional<Void> runCheck() {
        StatusFlags tvr = (StatusFlags) kernelData.get(Integer.valueOf(149));
        boolean hasCardVersion = cardData.get(Integer.valueOf(40712)) != null;

        if(hasCardVersion && !sameVersions()) {
            tvr.setDifferentApplicationVersions();
        }
        return Optional.empty();
    }

    @Override
    public final Object performAssessment() {
        return runCheck();
    }
}

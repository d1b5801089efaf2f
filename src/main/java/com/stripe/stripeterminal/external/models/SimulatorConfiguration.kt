package com.stripe.stripeterminal.external.models

/**
 * How the simulated reader behaves: the card it reads.
 */
class SimulatorConfiguration(val simulatedCard: SimulatedCard = SimulatedCard())

/**
 * The card the simulated reader reads, as the EMV data a tap of it gives.
 */
class SimulatedCard(val emvBlob: EmvBlob = EmvBlob(DEFAULT_EMV_BLOB)) {
    private companion object {
        // A test Visa card: AID (4F), PAN (5A), expiry (5F24) and track 2 equivalent data (57).
        const val DEFAULT_EMV_BLOB =
            "4F07A0000000031010" + "5A084242424242424242" + "5F2403301231" +
                "57114242424242424242D30122010000000000"
    }
}

/**
 * EMV data of a card as a hex TLV string.
 */
class EmvBlob(val blob: String)

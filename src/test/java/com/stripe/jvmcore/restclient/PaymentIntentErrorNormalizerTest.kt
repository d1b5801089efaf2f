/*
 * Checks the payment intent error normalizer added to a REST config. String payment_record ids in
 * error bodies become objects holding that id, including inside arrays, and bodies with nothing to
 * change pass through untouched.
 */
package com.stripe.jvmcore.restclient

import org.junit.Assert.assertEquals
import org.junit.Test

class PaymentIntentErrorNormalizerTest {
    @Test
    fun paymentRecordIdsBecomeObjectsAfterTheEarlierTransformer() {
        // The config already has a transformer renaming "err" to "error". The expected output
        // shows both that rename and the expansion, so the normalizer is chained onto it rather
        // than replacing it.
        val config = RestConfig(RestErrorTransformer { it.replace("\"err\"", "\"error\"") })
            .withPaymentIntentErrorNormalizer()

        val body = """{"err":{"code":"card_declined","payment_record":"pr_1","list":[{"payment_record":"pr_2"}]}}"""

        assertEquals(
            """{"error":{"code":"card_declined","payment_record":{"id":"pr_1"},"list":[{"payment_record":{"id":"pr_2"}}]}}""",
            config.errorResponseBodyTransformer!!.transform(body),
        )
    }

    @Test
    fun bodiesWithNothingToExpandOrNotJsonStayAsTheyAre() {
        val transformer = RestConfig().withPaymentIntentErrorNormalizer().errorResponseBodyTransformer!!

        // The spacing survives, so a body with nothing to expand comes back exactly as given, and
        // a body that is not JSON is returned rather than throwing.
        assertEquals("""{ "error": {"payment_record": {"id": "pr_1"}} }""", transformer.transform("""{ "error": {"payment_record": {"id": "pr_1"}} }"""))
        assertEquals("<html>502</html>", transformer.transform("<html>502</html>"))
    }
}

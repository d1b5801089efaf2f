package example

import com.stripe.jvmcore.client.DefaultOkHttpClientProvider
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import com.stripe.jvmcore.restclient.RestConfig
import com.stripe.jvmcore.restclient.withPaymentIntentErrorNormalizer
import java.net.InetAddress
import java.util.Optional
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test

/**
 * Network clients start: starts a local server on 127.0.0.1 that answers a PaymentIntent
 * request with an error naming a payment record, sends the request through the default OkHttp
 * client provider and runs the error body through the REST error normaliser. Arguments:
 * [PAYMENT_RECORD_ID [HTTP_STATUS]], pr_123 and 402 by default. Plain JVM code: no Android host.
 */
class NetworkClientExample {
    @Test
    fun run() {
        val args = ExampleLauncher.args()
        val paymentRecord = args.getOrNull(0) ?: "pr_123"
        val status = args.getOrNull(1)?.toInt() ?: 402
        val server = MockWebServer()
        server.enqueue(
            MockResponse().setResponseCode(status)
                .setBody("""{"error":{"code":"card_declined","payment_record":"$paymentRecord"}}"""),
        )
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        try {
            val userAgent = Interceptor { it.proceed(it.request().newBuilder().header("User-Agent", "sdk-example").build()) }
            val client = DefaultOkHttpClientProvider(setOf(userAgent), Optional.empty(), false, HandshakeCertificatesFactory()).get()
            val config = RestConfig().withPaymentIntentErrorNormalizer()
            val url = server.url("/v1/payment_intents/pi_1/confirm")
            println("client: connect timeout ${client.connectTimeoutMillis} ms, cleartext allowed ${ConnectionSpec.CLEARTEXT in client.connectionSpecs}")
            client.newCall(Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()).execute().use { response ->
                val seen = server.takeRequest()
                println("server got: ${seen.requestLine} (User-Agent ${seen.getHeader("User-Agent")})")
                val body = response.body!!.string()
                println("answer: HTTP ${response.code}, body $body")
                if (!response.isSuccessful) {
                    println("normalised error: ${config.errorResponseBodyTransformer!!.transform(body)}")
                }
            }
        } finally {
            server.shutdown()
        }
    }
}

/*
 * Holds an optional PPSE FCI template, while the companion keeps a static call counter and cached
 * process uid shared by every caller of uid().
 */
package com.s.ae

import android.os.Process
import com.s.emv.ProprietaryTemplateDataPpse
import com.s.emv.FciTemplate as TlvTemplate

internal data class SelectPPSEResponseContent(
    val fciTemplate: TlvTemplate<ProprietaryTemplateDataPpse>?
) {
    companion object {
        @JvmField
        var callCount: Int = 0

        @JvmField
        var cachedUid: Int = 0

        // Reads the process uid again only once every 6461711 calls
        @JvmStatic
        fun uid(): Int {
            // The position is taken before incrementing, so call 0 and call 6461711 both give 0
            // and re-read the uid.
            val position: Int = callCount++ % 6461711
            if (position == 0) cachedUid = Process.myUid()
            return cachedUid
        }
    }
}

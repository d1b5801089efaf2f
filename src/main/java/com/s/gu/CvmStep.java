package com.s.gu;

import com.s.fa.VerificationType;
import com.s.setup.ConfigStep;

/**
 * Sets the CVM of the configured profile.
 */
final class CvmStep implements ConfigStep {

    final VerificationType cvm;

    CvmStep(VerificationType cvm) {
        this.cvm = cvm;
    }
}

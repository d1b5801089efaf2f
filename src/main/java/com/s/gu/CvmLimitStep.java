package com.s.gu;

import com.s.fa.VerificationType;
import com.s.setup.ConfigStep;

/**
 * Sets the CVM limits that go with the configured profile's CVM.
 */
final class CvmLimitStep implements ConfigStep {

    final VerificationType cvm;

    CvmLimitStep(VerificationType cvm) {
        this.cvm = cvm;
    }
}

package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.SimulatorConfiguration

/**
 * Holds the simulator configuration the app set last; the simulated reader reads it at each
 * collection.
 */
class SimulatorConfigurationRepository {
    var simulatorConfiguration: SimulatorConfiguration = SimulatorConfiguration()
}

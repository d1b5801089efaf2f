package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.SimulatorConfiguration

/**
 * Holds the simulator configuration (the default one); the simulated reader reads it at each
 * collection.
 */
class SimulatorConfigurationRepository {
    val simulatorConfiguration: SimulatorConfiguration = SimulatorConfiguration()
}

package com.stripe.jvmcore.terminal.requestfactories.simoffline

/** Makes the API requests of a simulated reader working offline. */
class DefaultSimulatedOfflineJackRabbitApiFactory

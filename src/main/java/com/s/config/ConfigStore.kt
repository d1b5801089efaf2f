package com.s.config

/** A store of configuration values. */
interface ConfigStore

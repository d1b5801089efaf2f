package com.jalraro.command;

/** Where a tag node's value comes from: the card, the terminal, or (no source named) the SDK. */
public enum Origin {
    CARD, TERMINAL, SaaS
}

package com.zaldanix.activity;

/**
 * One activity of the kernel: holds the card session it works on.
 */
public class ActivitySessionScope {

    private final Object cardSessionScope;

    public ActivitySessionScope(Object cardSessionScope) {
        this.cardSessionScope = cardSessionScope;
    }

    public Object getCardSessionScope() {
        return cardSessionScope;
    }
}

package com.s.tags;

/**
 * A kernel's tags: the card's, the terminal's and the processing's, each a working store that the
 * kernel's handlers write. {@link #commit()} takes a copy of the working stores; {@link #publish()}
 * makes the committed copy the one readers see.
 */
public final class TagCache {

    private final TagSet cardTags = new TagSet();
    private final TagSet terminalTags = new TagSet();
    private final TagSet processingTags = new TagSet();
    private TagStore[] committed;
    private TagStore[] published = {new TagStore(), new TagStore(), new TagStore()};

    public TagSet getCardTags() {
        return cardTags;
    }

    public TagSet getTerminalTags() {
        return terminalTags;
    }

    public TagSet getProcessingTags() {
        return processingTags;
    }

    public void commit() {
        committed = new TagStore[]{cardTags.store.copy(), terminalTags.store.copy(), processingTags.store.copy()};
    }

    /** Publishes what was last committed; without a commit the published stores stay as they are. */
    public void publish() {
        if (committed != null) {
            published = committed;
            committed = null;
        }
    }

    /** @return the published card, terminal and processing stores, in that order */
    public TagStore[] getPublished() {
        return published.clone();
    }

    public static final class TagSet {
        private final TagStore store = new TagStore();

        public TagStore getStore() {
            return store;
        }
    }
}

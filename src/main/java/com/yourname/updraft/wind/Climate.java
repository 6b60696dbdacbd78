package com.yourname.updraft.wind;

/** The kind of air a dimension has; the wire id is the ordinal. */
public enum Climate {
    /** No weather at all: the field is calm. */
    NONE,
    OVERWORLD,
    NETHER,
    END;

    private static final Climate[] VALUES = values();

    /** Unknown ids read as NONE. */
    public static Climate byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }
}

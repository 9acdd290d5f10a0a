package com.norrarix.oxygentest.utils.stravazpot.authenticaton.model;

/**
 * A token as sent in an Authorization header: toString gives "Bearer " and the value.
 */
public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Bearer " + value;
    }
}

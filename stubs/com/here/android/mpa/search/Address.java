// Stand-in for the HERE search address (not served): the place's name as one line of text.
package com.here.android.mpa.search;

public class Address {
    private final String text;

    Address(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

// Part of the stand-in replacement for Mojang's Brigadier command library.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    Suggestion(String text) { this.text = text; }

    public String getText() { return text; }
}

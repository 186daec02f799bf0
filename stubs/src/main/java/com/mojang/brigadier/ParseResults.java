// Part of the stand-in replacement for Mojang's Brigadier command library.
package com.mojang.brigadier;

public record ParseResults<S>(String input, S source) {}

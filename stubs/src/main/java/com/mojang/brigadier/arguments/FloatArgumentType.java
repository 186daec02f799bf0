// Part of the stand-in replacement for Mojang's Brigadier command library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min, max;

    private FloatArgumentType(float min, float max) { this.min = min; this.max = max; }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        // Reads up to the next space and then checks the pattern, unlike Brigadier, which reads
        // only digits, '.' and '-' and leaves the rest unread.
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw new CommandSyntaxException("Expected float");
        if (!s.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw new CommandSyntaxException("Invalid float '" + s + "'");
        float f = Float.parseFloat(s);
        if (f < min) throw new CommandSyntaxException("Float must not be less than " + min + ", found " + f);
        if (f > max) throw new CommandSyntaxException("Float must not be more than " + max + ", found " + f);
        return f;
    }
}

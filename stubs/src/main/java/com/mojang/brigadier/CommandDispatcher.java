// Part of the stand-in replacement for Mojang's Brigadier command library.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }
    /**
     * Unlike Brigadier, which parses here, this stub only stores the input and source, and the
     * walk happens on execute or on suggestion.
     */
    public ParseResults<S> parse(String command, S source) { return new ParseResults<>(command, source); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        Command<S> command = walk(input, source, args, null);
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        Set<String> texts = new LinkedHashSet<>();
        try {
            walk(parse.input(), parse.source(), new HashMap<>(), texts);
        } catch (CommandSyntaxException ignored) {
        }
        // Every suggestion here starts at offset 0 of the input, unlike Brigadier, which gives
        // each one the range of the word being completed.
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), 0);
        texts.forEach(builder::suggest);
        return builder.buildFuture();
    }

    // Walks word by word, literals first; the first child that fits wins. Returns the command of the node
    // at the end, or null. With texts given, also collects suggestions for the word reaching the end.
    @SuppressWarnings("unchecked")
    private Command<S> walk(String input, S source, Map<String, Object> args, Set<String> texts)
            throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        List<ArgumentBuilder<S, ?>> nodes = roots;
        while (true) {
            int start = r.getCursor();
            boolean last = input.indexOf(' ', start) < 0;
            List<ArgumentBuilder<S, ?>> visible = nodes.stream().filter(n -> n.getRequirement().test(source))
                .sorted(Comparator.comparing(n -> !(n instanceof LiteralArgumentBuilder))).toList();
            if (texts != null) for (ArgumentBuilder<S, ?> n : visible) {
                if (n instanceof LiteralArgumentBuilder<?> l) {
                    if (last && l.getLiteral().startsWith(input.substring(start))) texts.add(l.getLiteral());
                    continue;
                }
                RequiredArgumentBuilder<S, ?> a = (RequiredArgumentBuilder<S, ?>) n;
                // A greedy string always reaches the end.
                if (a.getSuggestionsProvider() != null && (last || a.getType() instanceof StringArgumentType)) {
                    a.getSuggestionsProvider().getSuggestions(new CommandContext<>(source, new HashMap<>(args)),
                        new SuggestionsBuilder(input, start)).join().getList().forEach(s -> texts.add(s.getText()));
                }
            }
            ArgumentBuilder<S, ?> found = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> n : visible) {
                r.setCursor(start);
                try {
                    if (read(n, r, args)) {
                        found = n;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (found == null) {
                if (error != null) throw error;
                return null;
            }
            if (!r.canRead()) return found.getCommand();
            r.skip();
            nodes = found.getArguments();
        }
    }

    // True when the node takes the word at the cursor and a space or the end follows; keeps argument values.
    private static boolean read(ArgumentBuilder<?, ?> node, StringReader r, Map<String, Object> args)
            throws CommandSyntaxException {
        if (node instanceof LiteralArgumentBuilder<?> l) return l.getLiteral().equals(r.readUnquotedString());
        RequiredArgumentBuilder<?, ?> a = (RequiredArgumentBuilder<?, ?>) node;
        args.put(a.getName(), a.getType().parse(r));
        return !r.canRead() || r.peek() == ' ';
    }
}

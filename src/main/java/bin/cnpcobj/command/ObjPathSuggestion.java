/*
 * Builds Brigadier suggestion providers for the OBJ, MTL and PNG path arguments. Each one reads
 * its list from ObjAssetIndex only when suggestions are requested, so a new resource scan shows up
 * without rebuilding the providers.
 */
package bin.cnpcobj.command;

import bin.cnpcobj.model.ObjAssetIndex;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;

/** Suggests the indexed asset paths that start with the typed text. */
public final class ObjPathSuggestion {

    public static final SuggestionProvider<CommandSourceStack>
        OBJ = of(ObjAssetIndex::objs), MTL = of(ObjAssetIndex::mtls), PNG = of(ObjAssetIndex::pngs);

    private ObjPathSuggestion() {}

    private static SuggestionProvider<CommandSourceStack> of(Supplier<List<String>> paths) {
        return (ctx, b) -> {
            // The test is a case-sensitive prefix match on the whole remaining input, so an empty
            // remainder suggests every path.
            paths.get().stream().filter(p -> p.startsWith(b.getRemaining())).forEach(b::suggest);
            return b.buildFuture();
        };
    }
}

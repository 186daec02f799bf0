/*
 * Parses each OBJ configuration's mesh once and reuses it. get looks the mesh up by the config's
 * cache key and parses on first use; clear drops every entry so the next get parses again.
 */
package bin.cnpcobj.client;

import bin.cnpcobj.model.ObjConfig;
import bin.cnpcobj.model.ObjMesh;
import bin.cnpcobj.model.ObjParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Lazy cache of {@link ObjMesh} instances keyed by the config's
 * {@link ObjConfig#cacheKey()}. Cleared on resource reload
 * (see {@link ObjClientEvents}).
 */
@OnlyIn(Dist.CLIENT)
public final class ObjModelCache {

    /**
     * Sentinel stored for paths that fail to parse or load, so a broken config is remembered and
     * not reparsed every frame.
     */
    private static final ObjMesh MISSING = new ObjMesh(new float[0], 0, null, 0, 0, 0, 0, 0, 0);
    private static final Map<String, ObjMesh> CACHE = new ConcurrentHashMap<>();

    private ObjModelCache() {}

    public static ObjMesh get(ObjConfig cfg) {
        if (cfg == null || !cfg.hasModel()) return null;
        // computeIfAbsent runs the loader once per key, and configs that share a cacheKey share
        // one mesh even if their other fields differ.
        ObjMesh mesh = CACHE.computeIfAbsent(cfg.cacheKey(), k -> {
            ResourceLocation obj = ResourceLocation.tryParse(cfg.objPath);
            if (obj == null) return MISSING;
            // Null or empty MTL and texture paths become null, so the parse goes ahead without
            // them.
            ResourceLocation mtl = (cfg.mtlPath == null || cfg.mtlPath.isEmpty())
                    ? null : ResourceLocation.tryParse(cfg.mtlPath);
            ResourceLocation tex = (cfg.texturePath == null || cfg.texturePath.isEmpty())
                    ? null : ResourceLocation.tryParse(cfg.texturePath);
            ObjMesh parsed = ObjParser.parse(obj, mtl, tex);
            return parsed == null ? MISSING : parsed;
        });
        // Callers see either null or a real mesh, never the sentinel.
        return mesh == MISSING ? null : mesh;
    }

    public static void clear() {
        CACHE.clear();
    }
}

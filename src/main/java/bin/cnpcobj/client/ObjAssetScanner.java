/*
 * Builds the index of model asset paths. scan collects OBJ, MTL and PNG resource locations under
 * the models folder as strings and passes all three lists to ObjAssetIndex in one call. It runs
 * after the mesh cache is cleared on each client resource reload.
 */
package bin.cnpcobj.client;

import bin.cnpcobj.CnpcObj;
import bin.cnpcobj.model.ObjAssetIndex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import noppes.npcs.shared.client.util.AssetsFinder;

/**
 * Lists {@code .obj} / {@code .mtl} / {@code .png} files found under
 * {@code models} in the loaded resources and stores them in {@link ObjAssetIndex}.
 */
@OnlyIn(Dist.CLIENT)
public final class ObjAssetScanner {

    private ObjAssetScanner() {}

    public static void scan() {
        List<String> objs = find(".obj");
        List<String> mtls = find(".mtl");
        List<String> pngs = find(".png");
        ObjAssetIndex.set(objs, mtls, pngs);
        CnpcObj.LOGGER.debug("OBJ asset index: {} obj, {} mtl, {} png",
                objs.size(), mtls.size(), pngs.size());
    }

    /**
     * On an error the list may be empty or partial, never null, and the warning is logged instead
     * of thrown, so scan always completes.
     */
    private static List<String> find(String suffix) {
        List<String> out = new ArrayList<>();
        try {
            for (ResourceLocation loc : AssetsFinder.find("models", suffix)) {
                out.add(loc.toString());
            }
        } catch (Exception e) {
            CnpcObj.LOGGER.warn("Failed to scan {} files", suffix, e);
        }
        return out;
    }
}

/*
 * Client-only mod-bus hooks that wire OBJ rendering into the game. They register a renderer for
 * the OBJ model entity type, add the armor layer to each player renderer variant, and register a
 * reload listener that empties the mesh cache and then rescans assets whenever client resources
 * reload.
 */
package bin.cnpcobj.client;

import bin.cnpcobj.CnpcObj;
import bin.cnpcobj.entity.ObjEntityRegistry;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

@EventBusSubscriber(modid = CnpcObj.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ObjClientEvents {

    private ObjClientEvents() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ObjModelEntityRenderer draws nothing, so this entity type has no visible geometry of its
        // own.
        event.registerEntityRenderer(ObjEntityRegistry.objModelEntity, ObjModelEntityRenderer::new);
    }

    /** Attach the OBJ armour layer to every player render variant. */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // getSkins yields each player model variant, such as wide and slim arms, so the layer is
        // added to each one; a variant with no renderer is skipped.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                ObjArmorLayer layer = new ObjArmorLayer(renderer);
                renderer.addLayer(layer);
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            // Clearing before scanning drops meshes parsed from the old resources, so the next
            // render reparses against the reloaded set.
            ObjModelCache.clear();
            ObjAssetScanner.scan();
        });
    }
}

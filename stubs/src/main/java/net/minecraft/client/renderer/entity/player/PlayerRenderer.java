// Stand-in for Minecraft's PlayerRenderer: a humanoid model with the vanilla armour layer.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer extends LivingEntityRenderer<Player, HumanoidModel<Player>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean useSlimModel) {
        super(context, new HumanoidModel<>(), 0.5f);
        addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(), new HumanoidModel<>()));
    }

    /**
     * This renderer has a fixed default skin and ignores useSlimModel; Minecraft uses the player's
     * own skin and slim arms.
     */
    @Override
    public ResourceLocation getTextureLocation(Player entity) { return ResourceLocation.parse("minecraft:textures/entity/player/wide/steve.png"); }
}

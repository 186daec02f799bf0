// Stand-in for Minecraft's BakedModel with NeoForge's applyTransform; the stand-in models have no display
// transforms, so the pose is left as it is.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;

public interface BakedModel {
    default BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean applyLeftHandTransform) {
        return this;
    }
}

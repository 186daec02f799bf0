// Stand-in for Minecraft's ItemRenderer: its own draw of an item prints one line.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public void render(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource bufferSource, int combinedLight, int combinedOverlay, BakedModel model) {
        // Prints the item id, while Minecraft renders the given model, which is ignored here.
        if (!itemStack.isEmpty()) System.out.println("draw plain item " + BuiltInRegistries.ITEM.getKey(itemStack.getItem()));
    }
}

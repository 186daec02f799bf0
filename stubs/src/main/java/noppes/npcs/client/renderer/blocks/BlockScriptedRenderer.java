// Stand-in for the NPC mod's scripted block renderer: its own block and text plane draws print one line each.
package noppes.npcs.client.renderer.blocks;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import noppes.npcs.blocks.tiles.TileScripted;

public class BlockScriptedRenderer {
    public void render(TileScripted tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!overrideModel()) System.out.println("draw plain block");
        for (TileScripted.TextPlane plane : new TileScripted.TextPlane[] {tile.text1, tile.text2, tile.text3, tile.text4, tile.text5, tile.text6}) {
            if (!plane.text.isEmpty()) drawText(matrixStack, plane, buffer, packedLight, packedOverlay);
        }
    }

    private boolean overrideModel() { return false; }

    private void drawText(PoseStack matrixStack, TileScripted.TextPlane plane, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        System.out.println("draw text plane " + plane.text);
    }
}

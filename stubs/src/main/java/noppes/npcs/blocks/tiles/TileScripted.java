// Stand-in for the NPC mod's scripted block entity: six text planes kept in its display data.
package noppes.npcs.blocks.tiles;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class TileScripted {
    public TextPlane text1 = new TextPlane(), text2 = new TextPlane(), text3 = new TextPlane();
    public TextPlane text4 = new TextPlane(), text5 = new TextPlane(), text6 = new TextPlane();

    private TextPlane[] planes() { return new TextPlane[] {text1, text2, text3, text4, text5, text6}; }

    public CompoundTag getDisplayNBT(CompoundTag compound, HolderLookup.Provider registryAccess) {
        for (int i = 0; i < 6; i++) compound.putString("Text" + (i + 1), planes()[i].text);
        return compound;
    }

    public void setDisplayNBT(CompoundTag compound, HolderLookup.Provider registryAccess) {
        for (int i = 0; i < 6; i++) planes()[i].text = compound.getString("Text" + (i + 1));
    }

    public static class TextPlane {
        public String text = "";
    }
}

// Stand-in for the NPC mod's GUI button: an id and a label (a translation key or plain text).
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.gui.components.Button;
import noppes.npcs.shared.client.gui.screens.GuiBasic;

public class GuiButtonNop extends Button {
    public final int id;
    public String label;

    public GuiButtonNop(GuiBasic parent, int id, int x, int y, int width, int height, String label, Button.OnPress onPress) {
        super(onPress);
        this.id = id;
        this.label = label;
    }
}

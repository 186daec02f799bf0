// Stand-in for the NPC mod's model page, where the NPC's model entity is chosen.
package noppes.npcs.client.gui.model;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.shared.client.gui.components.GuiLabel;

public class GuiCreationEntities extends GuiCreationScreenInterface {
    public GuiCreationEntities(EntityNPCInterface npc) { super(npc); }

    @Override
    public void init() {
        super.init();
        addLabel(new GuiLabel(0, "gui.entity", guiLeft + 124, guiTop + 4, 0xFFFFFF));
    }
}

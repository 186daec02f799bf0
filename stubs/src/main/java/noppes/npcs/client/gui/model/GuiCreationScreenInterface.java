// Stand-in for the NPC mod's NPC creation page base.
package noppes.npcs.client.gui.model;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.shared.client.gui.screens.GuiBasic;

public abstract class GuiCreationScreenInterface extends GuiBasic {
    public EntityNPCInterface npc;

    public GuiCreationScreenInterface(EntityNPCInterface npc) { this.npc = npc; }
}

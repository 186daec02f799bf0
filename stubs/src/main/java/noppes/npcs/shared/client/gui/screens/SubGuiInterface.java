// Stand-in for the NPC mod's sub-screen: opened over a screen; closing it hands control back.
package noppes.npcs.shared.client.gui.screens;

public abstract class SubGuiInterface extends GuiBasic {
    public GuiBasic parent;

    public void close() {
        parent.subgui = null;
        parent.init();
    }
}

// Stand-in for the NPC mod's GUI label: an id and a label (a translation key or plain text).
package noppes.npcs.shared.client.gui.components;

public class GuiLabel {
    public final int id;
    public final String label;

    public GuiLabel(int id, String label, int x, int y, int color) {
        this.id = id;
        this.label = label;
    }
}

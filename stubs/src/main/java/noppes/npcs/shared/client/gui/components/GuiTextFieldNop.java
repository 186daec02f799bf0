// Stand-in for the NPC mod's GUI text field: an id and its text.
package noppes.npcs.shared.client.gui.components;

import noppes.npcs.shared.client.gui.screens.GuiBasic;

public class GuiTextFieldNop {
    public final int id;
    private String text;

    public GuiTextFieldNop(int id, GuiBasic parent, int x, int y, int width, int height, String text) {
        this.id = id;
        this.text = text;
    }

    public String getValue() { return text; }
    public void setValue(String text) { this.text = text; }
}

// Stand-in for the NPC mod's GUI screen base: its widgets and an open sub-screen.
package noppes.npcs.shared.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiLabel;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;

public abstract class GuiBasic {
    public int guiLeft, guiTop;
    public final List<GuiLabel> labels = new ArrayList<>();
    public final List<GuiButtonNop> buttons = new ArrayList<>();
    public final List<GuiTextFieldNop> textfields = new ArrayList<>();
    public SubGuiInterface subgui;

    public void init() {
        labels.clear();
        buttons.clear();
        textfields.clear();
    }

    public void addLabel(GuiLabel label) { labels.add(label); }
    public void addButton(GuiButtonNop button) { buttons.add(button); }
    public void addTextField(GuiTextFieldNop field) { textfields.add(field); }

    public void setSubGui(SubGuiInterface gui) {
        subgui = gui;
        gui.parent = this;
        gui.init();
    }
}

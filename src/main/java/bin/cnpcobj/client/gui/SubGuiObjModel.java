package bin.cnpcobj.client.gui;

import bin.cnpcobj.mixin.IObjDisplay;
import bin.cnpcobj.model.ObjConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiLabel;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;
import noppes.npcs.shared.client.gui.screens.SubGuiInterface;

/**
 * OBJ editor opened from the NPC model page: paths, scale, rotation, hitbox and back-face culling
 * of the NPC's {@link ObjConfig}. The values are written into the config when the screen closes.
 */
@OnlyIn(Dist.CLIENT)
public class SubGuiObjModel extends SubGuiInterface {

    private final EntityNPCInterface npc;
    private final ObjConfig cfg;
    private boolean cull;

    public SubGuiObjModel(EntityNPCInterface npc) {
        this.npc = npc;
        // The display mixin gives every NPC a config, so the cast always holds.
        this.cfg = ((IObjDisplay) npc.display).getObjConfig();
        this.cull = cfg.cullBackface;
    }

    @Override
    public void init() {
        super.init();
        // Text field ids run 0..10 in the order they are added, so a field's id is its index.
        row(0, "gui.objPath", cfg.objPath);
        row(1, "gui.objMtl", cfg.mtlPath);
        row(2, "gui.objTexture", cfg.texturePath);
        row(3, "gui.objScale", cfg.scaleX, cfg.scaleY, cfg.scaleZ);
        row(6, "gui.objRotation", cfg.rotationX, cfg.rotationY, cfg.rotationZ);
        row(9, "gui.objHitbox", cfg.hitboxWidth, cfg.hitboxHeight);
        addLabel(new GuiLabel(11, "gui.objCull", guiLeft + 4, guiTop + 159, 0xFFFFFF));
        addButton(new GuiButtonNop(this, 11, guiLeft + 80, guiTop + 154, 50, 20, String.valueOf(cull), button -> {
            cull = !cull;
            ((GuiButtonNop) button).label = String.valueOf(cull);
        }));
        addButton(new GuiButtonNop(this, 12, guiLeft + 80, guiTop + 180, 98, 20, "gui.objDone", button -> close()));
    }

    /** One labelled row: a wide field for a path, or a narrow field per number. */
    private void row(int id, String label, Object... values) {
        int y = guiTop + 4 + 22 * labels.size();
        addLabel(new GuiLabel(id, label, guiLeft + 4, y + 5, 0xFFFFFF));
        for (int i = 0; i < values.length; i++) {
            addTextField(new GuiTextFieldNop(id + i, this, guiLeft + 80 + i * 55, y, values.length == 1 ? 200 : 50, 20,
                String.valueOf(values[i])));
        }
    }

    @Override
    public void close() {
        cfg.objPath = text(0);
        cfg.mtlPath = text(1);
        cfg.texturePath = text(2);
        cfg.scaleX = number(3, cfg.scaleX);
        cfg.scaleY = number(4, cfg.scaleY);
        cfg.scaleZ = number(5, cfg.scaleZ);
        cfg.rotationX = number(6, cfg.rotationX);
        cfg.rotationY = number(7, cfg.rotationY);
        cfg.rotationZ = number(8, cfg.rotationZ);
        cfg.hitboxWidth = number(9, cfg.hitboxWidth);
        cfg.hitboxHeight = number(10, cfg.hitboxHeight);
        cfg.cullBackface = cull;
        // The hitbox may have changed, so the NPC's dimensions are rebuilt and the change synced.
        npc.updateClient = true;
        npc.refreshDimensions();
        super.close();
    }

    private String text(int id) {
        return textfields.get(id).getValue().trim();
    }

    /** A value that does not parse leaves the old one. */
    private float number(int id, float old) {
        try {
            return Float.parseFloat(text(id));
        } catch (NumberFormatException e) {
            return old;
        }
    }
}

package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.client.gui.SubGuiObjModel;
import bin.cnpcobj.entity.EntityObjModel;

import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.model.GuiCreationScreenInterface;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiLabel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds an OBJ settings label and an edit button, which opens
 * {@link SubGuiObjModel}, to the entities page of the NPC creation GUI.
 *
 * Only shown when the NPC's model entity is EntityObjModel.
 */
@Mixin(GuiCreationEntities.class)
public class MixinGuiCreationEntities extends GuiCreationScreenInterface {

   /**
    * Never run. It exists only so the class compiles against the superclass constructor.
    */
   public MixinGuiCreationEntities() {
      super(null);
   }

   /**
    * Runs at TAIL so the controls are added after the page has built its own widgets.
    */
   @Inject(method = "init()V", at = @At("TAIL"), remap = false)
   public void cnpcobj$addObjButton(CallbackInfo ci) {
      // Controls appear only for custom NPCs whose model entity is EntityObjModel.
      if (!(this.npc instanceof EntityCustomNpc npcEntity)) return;
      if (!(npcEntity.modelData.getEntity(this.npc) instanceof EntityObjModel)) return;

      // Label and button share id 6 and are positioned relative to guiLeft and guiTop. The button
      // opens SubGuiObjModel for this NPC.
      this.addLabel(new GuiLabel(6, "gui.objSettings",
         this.guiLeft + 124, this.guiTop + 26, 0xFFFFFF));
      this.addButton(new GuiButtonNop(this, 6,
         this.guiLeft + 190, this.guiTop + 20,
         120, 20, "gui.objEdit",
         (button) -> this.setSubGui(new SubGuiObjModel(this.npc))));
   }
}

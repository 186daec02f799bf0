package bin.cnpcobj.item;

import bin.cnpcobj.model.ObjConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import noppes.npcs.items.ItemDataComponents;

/**
 * Reads/writes an {@link ObjConfig} on an {@link ItemStack} via the
 * {@code DataComponents.CUSTOM_DATA} component.
 *
 * <p>Our data is stored as a sub-tag under the {@link #TAG} key inside
 * the CUSTOM_DATA compound, so other entries in there are left alone.
 *
 * <p>{@link #readScripted} reads a config stored directly in the
 * scripted item data component instead.
 */
public final class ObjItemData {
   public static final String TAG = "CnpcObjModel";

   private ObjItemData() {}

   public static boolean has(ItemStack stack) {
      // Null and empty stacks never carry a config.
      if (stack == null || stack.isEmpty()) return false;
      var data = stack.get(DataComponents.CUSTOM_DATA);
      // copyTag works on a copy, so this check never changes the stack.
      return data != null && data.copyTag().contains(TAG);
   }

   public static ObjConfig read(ItemStack stack) {
      if (!has(stack)) return null;
      ObjConfig cfg = new ObjConfig();
      // has() has already confirmed TAG is present, so the sub-compound read here is the stored
      // one.
      cfg.read(stack.get(DataComponents.CUSTOM_DATA).copyTag().getCompound(TAG));
      // A payload without a model counts as absent, so callers get null and never an empty config.
      return cfg.hasModel() ? cfg : null;
   }

   /** Read the ObjConfig from a stack's {@code SCRIPTED_DATA} component
    *  instead of CustomData. */
   public static ObjConfig readScripted(ItemStack stack) {
      if (stack == null || stack.isEmpty()) return null;
      CustomData wrapper = stack.get(ItemDataComponents.SCRIPTED_DATA);
      if (wrapper == null) return null;
      CompoundTag tag = wrapper.copyTag();
      // The scripted component holds the config keys at top level, with no TAG sub-compound.
      // "ObjPath" is the marker that one is present.
      if (!tag.contains("ObjPath")) return null;
      ObjConfig cfg = new ObjConfig();
      cfg.read(tag);
      return cfg.hasModel() ? cfg : null;
   }

   /** Read or create a fresh ObjConfig if the stack has none yet. */
   public static ObjConfig readOrNew(ItemStack stack) {
      ObjConfig cfg = read(stack);
      // Never returns null. A fresh config stays off the stack until write() is called.
      return cfg != null ? cfg : new ObjConfig();
   }

   /** Persist {@code cfg} into the stack's CustomData. */
   public static void write(ItemStack stack, ObjConfig cfg) {
      if (stack == null || stack.isEmpty()) return;
      var cur = stack.get(DataComponents.CUSTOM_DATA);
      // Edits a copy and sets a new component instead of changing the stored one in place. Keys
      // other than TAG are carried over.
      CompoundTag tag = cur == null
         ? new CompoundTag()
         : cur.copyTag();
      tag.put(TAG, cfg.save(new CompoundTag()));
      stack.set(DataComponents.CUSTOM_DATA,
         CustomData.of(tag));
   }

   /** Remove the OBJ payload without touching other CUSTOM_DATA. */
   public static void clear(ItemStack stack) {
      if (stack == null || stack.isEmpty()) return;
      var cur = stack.get(DataComponents.CUSTOM_DATA);
      if (cur == null) return;
      CompoundTag tag = cur.copyTag();
      tag.remove(TAG);
      // Drops the component entirely when TAG was its only entry, so no empty compound is left on
      // the stack.
      if (tag.isEmpty()) {
         stack.remove(DataComponents.CUSTOM_DATA);
      } else {
         stack.set(DataComponents.CUSTOM_DATA,
            CustomData.of(tag));
      }
   }
}

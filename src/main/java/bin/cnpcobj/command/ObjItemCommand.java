/*
 * Registers an operator-only `/cnpcobj` command tree that edits OBJ-model rendering settings
 * attached to the item in the executing player's main hand. Each setter subcommand resolves the
 * held stack through `mainHand`, loads its config with `ObjItemData.readOrNew`, changes only the
 * fields its own arguments cover, writes the config back with `ObjItemData.write`, and reports
 * through `feedback`. Brigadier checks every numeric argument against the range constants while
 * parsing, so handlers use the values as given. A handler returns 0 when there is no player or the
 * hand is empty, and 1 otherwise.
 */
package bin.cnpcobj.command;

import bin.cnpcobj.item.ObjItemData;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class ObjItemCommand {

    /**
     * Lower bound for both `scale` and `guisize` arguments, so a zero or negative scale is
     * rejected at parse time and never reaches the config.
     */
    private static final float MIN_SCALE = 0.001F;
    private static final float MAX_SCALE = 1000F;
    /**
     * Rotation arguments accept -360 to 360 degrees inclusive on each axis.
     */
    private static final float MAX_ROT = 360F;
    /**
     * Shared bound for `guipos`, `offset` and `armoroffset`, giving each component the range -64
     * to 64.
     */
    private static final float MAX_OFFSET = 64F;

    private ObjItemCommand() {
    }

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        // Permission level 2 applies to the root, so every subcommand below inherits it and
        // sources below that level cannot run any of them.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("cnpcobj")
            .requires(s -> s.hasPermission(2));

        // A greedy string takes the rest of the input, spaces included, so `path` must stay the
        // last argument. The integer passed to `setPath` picks the target field: 0 for OBJ, 1 for
        // MTL, 2 for texture.
        root.then(Commands.literal("model").then(
            Commands.argument("path", StringArgumentType.greedyString()).suggests(ObjPathSuggestion.OBJ)
                .executes(ctx -> setPath(ctx, 0))));

        root.then(Commands.literal("mtl").then(
            Commands.argument("path", StringArgumentType.greedyString()).suggests(ObjPathSuggestion.MTL)
                .executes(ctx -> setPath(ctx, 1))));

        root.then(Commands.literal("texture").then(
            Commands.argument("path", StringArgumentType.greedyString()).suggests(ObjPathSuggestion.PNG)
                .executes(ctx -> setPath(ctx, 2))));

        root.then(Commands.literal("scale").then(
            Commands.argument("x", FloatArgumentType.floatArg(MIN_SCALE, MAX_SCALE)).then(
                Commands.argument("y", FloatArgumentType.floatArg(MIN_SCALE, MAX_SCALE)).then(
                    Commands.argument("z", FloatArgumentType.floatArg(MIN_SCALE, MAX_SCALE))
                        .executes(ObjItemCommand::setScale)))));

        root.then(Commands.literal("rotation").then(
            Commands.argument("x", FloatArgumentType.floatArg(-MAX_ROT, MAX_ROT)).then(
                Commands.argument("y", FloatArgumentType.floatArg(-MAX_ROT, MAX_ROT)).then(
                    Commands.argument("z", FloatArgumentType.floatArg(-MAX_ROT, MAX_ROT))
                        .executes(ObjItemCommand::setRotation)))));

        root.then(Commands.literal("guipos").then(
            Commands.argument("x", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET)).then(
                Commands.argument("y", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET))
                    .executes(ObjItemCommand::setGuiPos))));

        root.then(Commands.literal("guisize").then(
            Commands.argument("x", FloatArgumentType.floatArg(MIN_SCALE, MAX_SCALE)).then(
                Commands.argument("y", FloatArgumentType.floatArg(MIN_SCALE, MAX_SCALE))
                    .executes(ObjItemCommand::setGuiSize))));

        root.then(Commands.literal("offset").then(
            Commands.argument("x", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET)).then(
                Commands.argument("y", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET)).then(
                    Commands.argument("z", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET))
                        .executes(ObjItemCommand::setOffset)))));

        // Two execution points share the x/y/z arguments. Omitting the trailing boolean calls
        // `setArmorOffset` with true. For example, `/cnpcobj armoroffset 0 1 0` sets
        // `showVanillaArmor` to true even if `vanillaarmor false` was run earlier.
        root.then(Commands.literal("armoroffset").then(
            Commands.argument("x", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET)).then(
                Commands.argument("y", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET)).then(
                    Commands.argument("z", FloatArgumentType.floatArg(-MAX_OFFSET, MAX_OFFSET))
                        .executes(ctx -> setArmorOffset(ctx, true))
                        .then(Commands.argument("showVanillaArmor", BoolArgumentType.bool())
                            .executes(ctx -> setArmorOffset(ctx, BoolArgumentType.getBool(ctx, "showVanillaArmor"))))))));

        root.then(Commands.literal("vanillaarmor").then(
            Commands.argument("enabled", BoolArgumentType.bool())
                .executes(ObjItemCommand::setVanillaArmor)));

        root.then(Commands.literal("cull").then(
            Commands.argument("enabled", BoolArgumentType.bool())
                .executes(ObjItemCommand::setCull)));

        root.then(Commands.literal("clear").executes(ObjItemCommand::clear));
        root.then(Commands.literal("info").executes(ObjItemCommand::info));

        // Called once, after every branch is attached, so the dispatcher receives the complete
        // tree.
        event.getDispatcher().register(root);
    }

    /**
     * Returns null only after sending a failure message, so callers just return 0 without
     * reporting anything more. Sources without a `ServerPlayer` entity, such as the server
     * console, always fail here.
     */
    private static ItemStack mainHand(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        if (src.getEntity() instanceof ServerPlayer player) {
            ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (stack.isEmpty()) {
                src.sendFailure(Component.literal("主手没有物品"));
                return null;
            }
            return stack;
        }
        src.sendFailure(Component.literal("该指令只能由玩家执行"));
        return null;
    }

    /**
     * Any `which` value other than 1 or 2 falls through to `default` and sets the OBJ path, so 0
     * and unexpected values behave the same.
     */
    private static int setPath(CommandContext<CommandSourceStack> ctx, int which) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        // Trimming drops surrounding spaces that the greedy argument keeps. For example, `  a.obj
        // ` is stored as `a.obj`.
        String path = StringArgumentType.getString(ctx, "path").trim();
        // `readOrNew` lets the first command on a plain item start a config, while later commands
        // keep the fields they do not touch.
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        String label;
        switch (which) {
            case 1:
                cfg.mtlPath = path;
                label = "MTL";
                break;
            case 2:
                cfg.texturePath = path;
                label = "贴图";
                break;
            default:
                cfg.objPath = path;
                label = "OBJ";
                break;
        }
        // The updated config is written onto the stack before success is reported, so the message
        // describes stored state.
        ObjItemData.write(stack, cfg);
        feedback(ctx, "已为主手物品设置 " + label + "：" + path);
        return 1;
    }

    private static int setScale(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.scaleX = FloatArgumentType.getFloat(ctx, "x");
        cfg.scaleY = FloatArgumentType.getFloat(ctx, "y");
        cfg.scaleZ = FloatArgumentType.getFloat(ctx, "z");
        ObjItemData.write(stack, cfg);
        // The message rounds to three decimals, while the config keeps the full float. For
        // example, 1.23456 is reported as 1.235.
        feedback(ctx, String.format("缩放已设为 %.3f / %.3f / %.3f", cfg.scaleX, cfg.scaleY, cfg.scaleZ));
        return 1;
    }

    private static int setRotation(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.rotationX = FloatArgumentType.getFloat(ctx, "x");
        cfg.rotationY = FloatArgumentType.getFloat(ctx, "y");
        cfg.rotationZ = FloatArgumentType.getFloat(ctx, "z");
        ObjItemData.write(stack, cfg);
        // Rotations are reported to one decimal place, in degrees.
        feedback(ctx, String.format("旋转已设为 %.1f / %.1f / %.1f 度", cfg.rotationX, cfg.rotationY, cfg.rotationZ));
        return 1;
    }

    /**
     * Sets only the two GUI position components and leaves the GUI size untouched.
     */
    private static int setGuiPos(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.guiOffsetX = FloatArgumentType.getFloat(ctx, "x");
        cfg.guiOffsetY = FloatArgumentType.getFloat(ctx, "y");
        ObjItemData.write(stack, cfg);
        feedback(ctx, String.format("物品栏位置已设为 %.3f / %.3f", cfg.guiOffsetX, cfg.guiOffsetY));
        return 1;
    }

    /**
     * Uses the same positive bounds as the model scale, so the GUI size cannot become zero or
     * negative.
     */
    private static int setGuiSize(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.guiScaleX = FloatArgumentType.getFloat(ctx, "x");
        cfg.guiScaleY = FloatArgumentType.getFloat(ctx, "y");
        ObjItemData.write(stack, cfg);
        feedback(ctx, String.format("物品栏大小已设为 %.3f / %.3f", cfg.guiScaleX, cfg.guiScaleY));
        return 1;
    }

    /**
     * Replaces all three offset components together, so a partial update needs the current values
     * re-entered.
     */
    private static int setOffset(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.offsetX = FloatArgumentType.getFloat(ctx, "x");
        cfg.offsetY = FloatArgumentType.getFloat(ctx, "y");
        cfg.offsetZ = FloatArgumentType.getFloat(ctx, "z");
        ObjItemData.write(stack, cfg);
        feedback(ctx, String.format("脱离轴已设为 %.3f / %.3f / %.3f", cfg.offsetX, cfg.offsetY, cfg.offsetZ));
        return 1;
    }

    /**
     * `showVanillaArmor` comes from the branch that matched: true when the boolean is omitted,
     * otherwise the parsed value. It is stored together with the three offsets.
     */
    private static int setArmorOffset(CommandContext<CommandSourceStack> ctx, boolean showVanillaArmor) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.armorOffsetX = FloatArgumentType.getFloat(ctx, "x");
        cfg.armorOffsetY = FloatArgumentType.getFloat(ctx, "y");
        cfg.armorOffsetZ = FloatArgumentType.getFloat(ctx, "z");
        cfg.showVanillaArmor = showVanillaArmor;
        ObjItemData.write(stack, cfg);
        feedback(ctx, String.format("盔甲穿戴位置偏移已设为 %.3f / %.3f / %.3f，显示原版盔甲：%s",
            cfg.armorOffsetX, cfg.armorOffsetY, cfg.armorOffsetZ, cfg.showVanillaArmor));
        return 1;
    }

    /**
     * Changes only the vanilla-armor flag and keeps the armor offsets, unlike `armoroffset`, which
     * always rewrites the flag.
     */
    private static int setVanillaArmor(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.showVanillaArmor = BoolArgumentType.getBool(ctx, "enabled");
        ObjItemData.write(stack, cfg);
        feedback(ctx, "原版盔甲显示已设为 " + cfg.showVanillaArmor);
        return 1;
    }

    /**
     * Stores the backface-culling flag without touching any other setting.
     */
    private static int setCull(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjConfig cfg = ObjItemData.readOrNew(stack);
        cfg.cullBackface = BoolArgumentType.getBool(ctx, "enabled");
        ObjItemData.write(stack, cfg);
        feedback(ctx, "背面剔除已设为 " + cfg.cullBackface);
        return 1;
    }

    /**
     * Delegates removal to `ObjItemData.clear` without reading the config first, and reports
     * success whenever the hand holds an item.
     */
    private static int clear(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        ObjItemData.clear(stack);
        feedback(ctx, "已清除主手物品的 OBJ 模型");
        return 1;
    }

    private static int info(CommandContext<CommandSourceStack> ctx) {
        ItemStack stack = mainHand(ctx);
        if (stack == null) {
            return 0;
        }
        // Uses `read` instead of `readOrNew`, so inspecting an item never attaches a config. A
        // null result is reported as "no model" and still counts as success.
        ObjConfig cfg = ObjItemData.read(stack);
        if (cfg == null) {
            feedback(ctx, "主手物品没有 OBJ 模型");
            return 1;
        }
        // Empty MTL and texture paths are shown as placeholders; the texture placeholder says the
        // texture comes from the MTL. Numbers follow the same precision as the setter messages:
        // three decimals, and one decimal for rotation.
        String text = "OBJ: " + cfg.objPath
            + "\nMTL: " + (cfg.mtlPath.isEmpty() ? "(无)" : cfg.mtlPath)
            + "\n贴图: " + (cfg.texturePath.isEmpty() ? "(取自 MTL)" : cfg.texturePath)
            + String.format("%n缩放: %.3f / %.3f / %.3f", cfg.scaleX, cfg.scaleY, cfg.scaleZ)
            + String.format("%n旋转: %.1f / %.1f / %.1f", cfg.rotationX, cfg.rotationY, cfg.rotationZ)
            + String.format("%n物品栏位置: %.3f / %.3f", cfg.guiOffsetX, cfg.guiOffsetY)
            + String.format("%n物品栏大小: %.3f / %.3f", cfg.guiScaleX, cfg.guiScaleY)
            + String.format("%n脱离轴: %.3f / %.3f / %.3f", cfg.offsetX, cfg.offsetY, cfg.offsetZ)
            + String.format("%n盔甲穿戴位置: %.3f / %.3f / %.3f", cfg.armorOffsetX, cfg.armorOffsetY, cfg.armorOffsetZ)
            + "\n显示原版盔甲: " + cfg.showVanillaArmor
            + "\n背面剔除: " + cfg.cullBackface;
        feedback(ctx, text);
        return 1;
    }

    private static void feedback(CommandContext<CommandSourceStack> ctx, String msg) {
        // The message is built lazily through the supplier, and `false` keeps it from being
        // broadcast to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
    }
}

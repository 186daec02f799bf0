// Stand-in host: the game's start-up (events in the game's order), one world (a player, an NPC, a scripted block)
// and the console verbs that drive them. Loaded by the launcher's transforming class loader.
package stubs.game;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.script.ScriptEngine;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import noppes.npcs.api.wrapper.ItemScriptedWrapper;
import noppes.npcs.api.wrapper.NPCWrapper;
import noppes.npcs.blocks.tiles.TileScripted;
import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.renderer.RenderCustomNpc;
import noppes.npcs.client.renderer.blocks.BlockScriptedRenderer;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.items.ItemDataComponents;
import noppes.npcs.shared.client.gui.screens.GuiBasic;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class Game {
    private static final int LIGHT = 0xF000F0;
    // This player type is built with a ServerPlayer factory so create() can make the player;
    // vanilla builds its player type with no factory.
    private static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.of(ServerPlayer::new, MobCategory.MISC).build("minecraft:player");
    private static final EntityType<EntityCustomNpc> NPC = EntityType.Builder.of(EntityCustomNpc::new, MobCategory.MISC).build("customnpcs:customnpc");
    private static final BakedModel ITEM_MODEL = new BakedModel() {};

    private final List<Path> packs = new ArrayList<>();
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<EntityType<?>, EntityRenderer> renderers = new HashMap<>();
    private final Map<PlayerSkin.Model, PlayerRenderer> skins = new LinkedHashMap<>();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Level level = new Level();
    private final ServerPlayer player = PLAYER.create(level);
    private final EntityCustomNpc npc = NPC.create(level);
    private final TileScripted block = new TileScripted();
    private int permission = 2;
    private GuiBasic screen;
    private final Map<String, String> lang = new HashMap<>();
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();

    public Game(String[] args, List<String> mixinConfigs) throws Exception {
        Path mod = Path.of(args[0]);
        Path modRoot = Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(URI.create("jar:" + mod.toUri()), Map.of()).getPath("/");
        packs.add(modRoot);
        for (int i = 1; i < args.length; i++) packs.add(Path.of(args[i]));

        List<String> mixinPackages = new ArrayList<>();
        for (String config : mixinConfigs) {
            try (InputStreamReader json = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)) {
                mixinPackages.add(JsonParser.parseReader(json).getAsJsonObject().get("package").getAsString() + ".");
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = modRoot.relativize(f).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
                if (mixinPackages.stream().noneMatch(name::startsWith)) classes.add(Class.forName(name, false, getClass().getClassLoader()));
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                // Only a public no-argument constructor is tried here, whereas NeoForge can also
                // hand a mod constructor its mod bus, mod container or dist.
                c.getConstructor().newInstance();
                System.out.println("constructed mod " + c.getAnnotation(Mod.class).value() + " (" + c.getName() + ")");
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }

        register(BuiltInRegistries.ITEM, "minecraft:stick", new Item());
        register(BuiltInRegistries.ITEM, "customnpcs:scripted_item", new Item());
        register(BuiltInRegistries.ITEM, "minecraft:iron_helmet", new ArmorItem(EquipmentSlot.HEAD));
        register(BuiltInRegistries.ITEM, "minecraft:iron_chestplate", new ArmorItem(EquipmentSlot.CHEST));
        register(BuiltInRegistries.ITEM, "minecraft:iron_leggings", new ArmorItem(EquipmentSlot.LEGS));
        register(BuiltInRegistries.ITEM, "minecraft:iron_boots", new ArmorItem(EquipmentSlot.FEET));
        register(BuiltInRegistries.ENTITY_TYPE, "minecraft:player", PLAYER);
        register(BuiltInRegistries.ENTITY_TYPE, "customnpcs:customnpc", NPC);
        // RegisterEvent is posted for just these two registries, each already filled above, while
        // NeoForge posts it once for every registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach((type, supplier) -> System.out.println("registered entity type " + BuiltInRegistries.ENTITY_TYPE.getKey(type)
            + " with movement speed " + supplier.getValue(Attributes.MOVEMENT_SPEED) + ", follow range " + supplier.getValue(Attributes.FOLLOW_RANGE)));

        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        providers.put(NPC, (EntityRendererProvider<EntityCustomNpc>) context -> new RenderCustomNpc<>(context, new HumanoidModel<>()));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        providers.forEach((type, provider) -> {
            renderers.put(type, provider.create(new EntityRendererProvider.Context()));
            System.out.println("built renderer " + renderers.get(type).getClass().getSimpleName() + " for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        });
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) skins.put(skin, new PlayerRenderer(new EntityRendererProvider.Context(), skin == PlayerSkin.Model.SLIM));
        modBus.post(new EntityRenderersEvent.AddLayers(skins));
        modBus.post(new RegisterClientReloadListenersEvent(reloadListeners));
        reload();
        // Commands are registered once, at start-up; in the game RegisterCommandsEvent is fired
        // whenever the server builds its command tree, which also happens on data pack reloads.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static <T> void register(Registry<T> registry, String id, T value) { Registry.register(registry, ResourceLocation.parse(id), value); }

    private void reload() {
        ResourceManager manager = new ResourceManager(packs);
        Minecraft.getInstance().setResourceManager(manager);
        lang.clear();
        manager.listResources("lang", loc -> loc.getPath().endsWith("/en_us.json")).values().forEach(r -> {
            try (InputStreamReader json = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(json).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        });
        // Each listener's reload gets only the resource manager and runs at once on this thread;
        // in the game it also gets a preparation barrier, profilers and executors and returns a
        // future.
        reloadListeners.forEach(listener -> listener.reload(manager));
        System.out.println("resources loaded: " + reloadListeners.size() + " reload listeners");
    }

    /** Runs one console line and returns what it printed. */
    public String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            verb(line);
        } catch (Exception e) {
            System.out.println("error: " + e);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private void verb(String line) throws Exception {
        String[] w = line.split(" ", 3);
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        String rest2 = w.length > 2 ? w[2] : "";
        Recorder buffer = new Recorder();
        switch (line.startsWith("/") ? "/" : w[0]) {
            case "" -> { }
            case "/" -> command(line.substring(1), new CommandSourceStack(player, permission, System.out::println));
            case "console" -> command(rest.substring(1), new CommandSourceStack(null, 4, System.out::println));
            case "perm" -> permission = Integer.parseInt(rest);
            case "suggest" -> {
                CommandSourceStack source = new CommandSourceStack(player, permission, System.out::println);
                for (Suggestion s : dispatcher.getCompletionSuggestions(dispatcher.parse(rest.substring(1), source)).join().getList()) System.out.println(s.getText());
            }
            case "give" -> player.setItemSlot(EquipmentSlot.MAINHAND, rest.isEmpty() ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(rest))));
            case "wear" -> wear(player, rest);
            case "reload" -> reload();
            case "render" -> {
                if (rest.equals("player")) skins.get(PlayerSkin.Model.WIDE).render(player, 0, 0, new PoseStack(), buffer, LIGHT);
                else new ItemRenderer().render(hand(), context(rest2), false, new PoseStack(), buffer, LIGHT, OverlayTexture.NO_OVERLAY, ITEM_MODEL);
                buffer.print();
            }
            case "item" -> {
                ItemScriptedWrapper item = new ItemScriptedWrapper(hand());
                script("item", item, rest2);
                if (item.updateClient) hand().set(ItemDataComponents.SCRIPTED_DATA, CustomData.of(item.getScriptNBT(new CompoundTag())));
            }
            case "npc" -> {
                switch (w[1]) {
                    case "entity" -> npc.modelData.setEntity(rest2);
                    case "nbt" -> {
                        npc.display.readToNBT(keyValues(npc.display.save(new CompoundTag()), rest2));
                        System.out.println(npc.display.save(new CompoundTag()));
                    }
                    case "wear" -> wear(npc, rest2);
                    case "script" -> script("npc", new NPCWrapper<>(npc), rest2);
                    case "render" -> {
                        renderers.get(NPC).render(npc, 0, 0, new PoseStack(), buffer, LIGHT);
                        buffer.print();
                    }
                    case "box" -> {
                        npc.refreshDimensions();
                        System.out.println(npc.getBbWidth() + " x " + npc.getBbHeight());
                    }
                    default -> System.out.println("unknown verb: " + line);
                }
            }
            case "gui" -> {
                switch (w[1]) {
                    case "open" -> {
                        screen = new GuiCreationEntities(npc);
                        screen.init();
                    }
                    case "click" -> top().buttons.stream().filter(b -> b.id == Integer.parseInt(rest2)).findFirst().orElseThrow().onPress();
                    case "type" -> {
                        String[] idText = rest2.split(" ", 2);
                        top().textfields.stream().filter(f -> f.id == Integer.parseInt(idText[0])).findFirst().orElseThrow().setValue(idText.length > 1 ? idText[1] : "");
                    }
                    case "close" -> {
                        if (screen.subgui != null) screen.subgui.close();
                    }
                    default -> System.out.println("unknown verb: " + line);
                }
                printScreen();
            }
            case "block" -> {
                if (w[1].equals("render")) {
                    new BlockScriptedRenderer().render(block, 0, new PoseStack(), buffer, LIGHT, OverlayTexture.NO_OVERLAY);
                    buffer.print();
                } else {
                    block.setDisplayNBT(keyValues(new CompoundTag(), rest2), null);
                    System.out.println(block.getDisplayNBT(new CompoundTag(), null));
                }
            }
            default -> System.out.println("unknown verb: " + line);
        }
    }

    private void command(String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[failure] " + e.getMessage());
        }
    }

    private ItemStack hand() { return player.getItemBySlot(EquipmentSlot.MAINHAND); }

    private void wear(LivingEntity entity, String slot) {
        entity.setItemSlot(EquipmentSlot.valueOf(slot.toUpperCase()), hand());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }

    private static ItemDisplayContext context(String name) {
        return Arrays.stream(ItemDisplayContext.values()).filter(c -> c.name().replace("_", "").equalsIgnoreCase(name.replace("_", ""))).findFirst().orElseThrow();
    }

    private static CompoundTag keyValues(CompoundTag tag, String pairs) {
        for (String pair : pairs.split(" ")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) tag.putBoolean(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) tag.putInt(key, Integer.parseInt(value));
            else if (value.matches("-?\\d*\\.\\d+")) tag.putFloat(key, Float.parseFloat(value));
            else tag.putString(key, value);
        }
        return tag;
    }

    private static void script(String name, Object wrapper, String js) throws Exception {
        ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
        engine.put(name, wrapper);
        Object result = engine.eval(js);
        if (result != null) System.out.println(result);
    }

    /** The open sub-screen, else the page. */
    private GuiBasic top() { return screen.subgui != null ? screen.subgui : screen; }

    private void printScreen() {
        if (screen == null) return;
        GuiBasic top = top();
        System.out.println("screen " + top.getClass().getSimpleName());
        top.labels.forEach(l -> System.out.println("label " + l.id + " " + lang.getOrDefault(l.label, l.label)));
        top.buttons.forEach(b -> System.out.println("button " + b.id + " " + lang.getOrDefault(b.label, b.label)));
        top.textfields.forEach(f -> System.out.println("field " + f.id + " " + f.getValue()));
    }
}

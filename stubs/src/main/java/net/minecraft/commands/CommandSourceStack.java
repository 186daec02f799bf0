// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level;
// feedback goes to the output it was made with.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(Entity entity, int permissionLevel, Consumer<String> output) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public Entity getEntity() { return entity; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.accept(message.get().getString()); }
    public void sendFailure(Component message) { output.accept("[failure] " + message.getString()); }
}

// Stand-in for the NPC mod's NPC script wrapper.
package noppes.npcs.api.wrapper;

import noppes.npcs.entity.EntityNPCInterface;

public class NPCWrapper<T extends EntityNPCInterface> {
    private final T entity;

    public NPCWrapper(T npc) { this.entity = npc; }
    public T getMCEntity() { return entity; }
}

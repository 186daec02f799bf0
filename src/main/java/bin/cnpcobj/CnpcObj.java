/*
 * Mod entry point that holds the mod id and shared logger, and on construction registers the
 * static event handlers of ObjItemCommand on the game event bus.
 */
package bin.cnpcobj;

import bin.cnpcobj.command.ObjItemCommand;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CnpcObj.MOD_ID)
public class CnpcObj {

    public static final String  MOD_ID = "cnpcobj";
    public static final Logger  LOGGER = LoggerFactory.getLogger(MOD_ID);

    public CnpcObj() {
        NeoForge.EVENT_BUS.register(ObjItemCommand.class);
    }
}

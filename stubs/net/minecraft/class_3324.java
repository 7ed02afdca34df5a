// Stand-in for Minecraft's PlayerList.
package net.minecraft;

import dev.architectury.event.events.common.PlayerEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID id) { return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null); }
    /**
     * Only fires the quit event and unlists the player, without saving it.
     */
    public void method_14611(class_3222 player) { PlayerEvent.PLAYER_QUIT.invoker().quit(player); players.remove(player); }
}

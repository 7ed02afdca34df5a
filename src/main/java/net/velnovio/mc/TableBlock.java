/*
 * Defines the table block and its server-side handling of placement, use and removal, handing game
 * state to the GamingTableBlockEntity held by each TableBlockEntity. On use, a crouching player
 * cycles the game mode. Otherwise the owner holding the bank's currency funds the house bank, and
 * anyone else is offered the first free seat while the session waits for players. Placing the
 * block records the placer as owner. Removing it returns every escrowed item through giveOrDrop,
 * which ModNetwork also uses for refunds and payouts.
 */
package net.velnovio.mc;

import java.util.UUID;

import net.velnovio.block.GamingTableBlockEntity;
import net.velnovio.game.GameSession;
import net.velnovio.game.GameType;
import net.velnovio.game.TableSeat;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** The gaming table: right-click to take a seat, crouch-right-click to cycle the game mode. */
public class TableBlock extends class_2237 {
    public TableBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Each placed table gets a fresh TableBlockEntity, which starts as Liar's Dice until stored
     * data replaces it.
     */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TableBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
                            class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // The owner is set only on the server and only when a class_1657 placed the block;
        // otherwise the entity keeps whatever owner it starts with.
        if (!level.field_9236 && placer instanceof class_1657
                && level.method_8321(pos) instanceof TableBlockEntity be) {
            be.table().setOwner(placer.method_5667());
            be.method_5431();
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                 class_1268 hand, class_3965 hit) {
        // On the client it returns without touching state; all table logic below runs on the
        // server.
        if (level.field_9236) return class_1269.field_5812;
        // Only hand field_5808 goes on; a call for any other hand returns field_5811, so a single
        // click is handled once.
        if (hand != class_1268.field_5808
                || !(level.method_8321(pos) instanceof TableBlockEntity be)) {
            return class_1269.field_5811;
        }
        GamingTableBlockEntity table = be.table();

        // The sound plays and the entity is marked only if cycleMode actually changed the type,
        // but the message always shows the mode now in effect.
        if (player.method_5715()) {
            GameType before = table.getSession().getGameType();
            GameType now = table.cycleMode();
            if (now != before) {
                level.method_8396(null, pos, ModRegistry.MODE_CHANGE.get(), class_3419.field_15245, 1f, 1f);
                be.method_5431();
            }
            player.method_7353(class_2561.method_43469(
                    "message.velnovio.mode", now.getDisplayName()), true);
            return class_1269.field_21466;
        }

        // The table's owner restocks the house bank by right-clicking with the currency item.
        class_1799 held = player.method_6047();
        // Funding needs a stack that is not empty, with method_7985 false, whose registry id
        // string equals the bank currency; the whole stack is funded and then set to zero, so
        // holding 32 adds 32 to the balance.
        if (player.method_5667().equals(table.getOwner())
                && !held.method_7960() && !held.method_7985()
                && class_7923.field_41178.method_10221(held.method_7909())
                        .toString().equals(table.getHouseBank().getCurrency())) {
            table.getHouseBank().fund(held.method_7947());
            held.method_7939(0);
            be.method_5431();
            player.method_7353(class_2561.method_43469(
                    "message.velnovio.bank", table.getHouseBank().getBalance()), true);
            return class_1269.field_21466;
        }

        GameSession session = table.getSession();
        boolean seated = session.seatOf(player.method_5667()) != null; // already at the table counts as seated
        // Seating is offered only while WAITING_FOR_PLAYERS, so once a bet moves the session to
        // BETTING, newcomers get the full message. Only the first unoccupied seat is tried, and
        // sit's result alone decides seated.
        if (!seated && session.getState() == GameSession.State.WAITING_FOR_PLAYERS) {
            for (TableSeat seat : session.getSeats()) {
                if (!seat.isOccupied()) {
                    seated = seat.sit(player.method_5667(), player.method_7334().getName());
                    break;
                }
            }
        }
        // The same translation argument, the current game's display name, is used for both the
        // seated and full messages.
        player.method_7353(class_2561.method_43469(
                seated ? "message.velnovio.seated" : "message.velnovio.full",
                session.getGameType().getDisplayName()), true);
        return class_1269.field_21466;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Pays out only when newState is not of the same block as state and only on the server;
        // onBlockDestroyed reports each escrowed amount to giveOrDrop, and super runs after, once
        // the entity's items are handled.
        if (!state.method_27852(newState.method_26204()) && !level.field_9236
                && level.method_8321(pos) instanceof TableBlockEntity be) {
            MinecraftServer server = level.method_8503();
            be.table().onBlockDestroyed((playerId, itemId, count) ->
                    giveOrDrop(server, level, pos, playerId, itemId, count));
        }
        super.method_9536(state, level, pos, newState, moved);
    }

    /** Hands escrowed items back to a player, or drops them at the table when they are offline. */
    static void giveOrDrop(MinecraftServer server, class_1937 level, class_2338 pos,
                           UUID playerId, String itemId, int count) {
        // Looks up the player by UUID; with a null server or no such player, every stack is
        // dropped at x+0.5, y+1, z+0.5. Count is split into stacks no larger than the item's
        // method_7882 value, so 150 with a limit of 64 gives 64, 64 and 22.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(itemId));
        class_3222 player = server == null ? null : server.method_3760().method_14602(playerId);
        while (count > 0) {
            int n = Math.min(count, item.method_7882());
            class_1799 stack = new class_1799(item, n);
            if (player != null) {
                player.method_31548().method_7398(stack);
            } else {
                class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                        pos.method_10260() + 0.5, stack);
            }
            count -= n;
        }
    }
}

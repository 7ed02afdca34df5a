/*
 * Drives gaming tables in a test server and level, where Alice places the table at pos and owns it
 * and Bob joins with gold of his own. Players act by clicking the table, crouching or not, and by
 * sending bet and action packets. The checks read the last message each player was shown, gold
 * summed over the inventory, the table's session, escrow and bank, and the sounds and drops the
 * level records.
 */
package net.velnovio.mc;

import static example.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.velnovio.game.GameSession;
import net.velnovio.game.GameType;
import net.velnovio.game.TableSeat;
import net.velnovio.network.c2s.GameActionPacket;
import net.velnovio.network.c2s.PlaceBetPacket;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TableTest {
    static final class_1792 GOLD = item("minecraft:gold_ingot"), PEARL = item("minecraft:ender_pearl");
    final MinecraftServer server = new MinecraftServer();
    final class_1937 level = new class_1937(server, false);
    final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * Alice starts with 64 gold and Bob with 32, counted across all slots.
     */
    final class_3222 alice = join(server, level, "Alice", 0, class_1799.field_8037, new class_1799(GOLD, 64));
    final class_3222 bob = join(server, level, "Bob", 1, class_1799.field_8037, new class_1799(GOLD, 32));
    TableBlockEntity be;

    @BeforeAll
    static void start() throws Exception { startMod(); }

    /**
     * Each test gets a new instance, so each one starts from a fresh table that Alice placed at
     * pos.
     */
    TableTest() { be = place(level, pos, alice); }

    @Test
    void startRegistersTheTableItsItemEntityTabAndSound() {
        class_2960 id = new class_2960("velnovio", "gaming_table");
        // The table, its item and its block entity type share the id velnovio:gaming_table.
        assertSame(ModRegistry.GAMING_TABLE.get(), class_7924.field_41254.method_10223(id));
        assertSame(ModRegistry.GAMING_TABLE_ITEM.get(), class_7923.field_41178.method_10223(id));
        assertSame(ModRegistry.TABLE_BE.get(), class_7924.field_41255.method_10223(id));
        assertEquals(List.of(ModRegistry.GAMING_TABLE_ITEM.get()), class_7924.field_44688.method_10223(new class_2960("velnovio", "tavern")).items);
        assertSame(ModRegistry.MODE_CHANGE.get(), class_7924.field_41225.method_10223(new class_2960("velnovio", "table.mode_change")));
    }

    @Test
    void placingMakesThePlayerTheOwner() {
        assertEquals(alice.method_5667(), be.table().getOwner());
    }

    @Test
    void rightClickSeatsOnce() {
        // The first right-click seats Alice at Liar's Dice, the game a new table starts with.
        assertEquals(class_1269.field_21466, click(level, pos, alice, false));
        assertShown(alice, "message.velnovio.seated", "Liar's Dice");
        // A seated player who clicks again sees the same message and takes no second seat.
        click(level, pos, alice, false);
        assertShown(alice, "message.velnovio.seated", "Liar's Dice");
        assertEquals(List.of(alice.method_5667()), seated(be));
    }

    @Test
    void newcomersFindNoSeatAtAFullTableOrOneWithStakes() throws IOException {
        class_3222 carol = join(server, level, "Carol", 2), dave = join(server, level, "Dave", 2);
        click(level, pos, alice, false);
        bet(alice, "minecraft:gold_ingot", 1);
        // Alice alone holds one of four seats, yet her posted stake turns Carol away as if the
        // table were full.
        click(level, pos, carol, false);
        assertShown(carol, "message.velnovio.full", "Liar's Dice");
        class_2338 other = new class_2338(2, 64, 0);
        TableBlockEntity coinFlip = place(level, other, bob);
        // Two crouch-clicks take the new table from Liar's Dice through Blackjack to Coin Flip,
        // which has two seats.
        click(level, other, bob, true);
        click(level, other, bob, true);
        click(level, other, bob, false);
        click(level, other, carol, false);
        // Bob and Carol fill both seats, so Dave is turned away.
        click(level, other, dave, false);
        assertShown(dave, "message.velnovio.full", "Coin Flip");
        assertEquals(List.of(bob.method_5667(), carol.method_5667()), seated(coinFlip));
    }

    @Test
    void crouchClickCyclesTheGameUnlessStakesArePosted() throws IOException {
        for (String game : List.of("Blackjack", "Coin Flip", "Liar's Dice")) {
            // Each crouch-click moves to the next game in GameType's order and wraps back to
            // Liar's Dice, and Bob may do this without owning the table.
            click(level, pos, bob, true);
            assertShown(bob, "message.velnovio.mode", game);
        }
        assertEquals(Collections.nCopies(3, ModRegistry.MODE_CHANGE.get()), level.sounds);
        click(level, pos, alice, false);
        bet(alice, "minecraft:gold_ingot", 1);
        // With Alice's stake posted, the game stays Liar's Dice and no fourth sound plays.
        click(level, pos, bob, true);
        assertShown(bob, "message.velnovio.mode", "Liar's Dice");
        assertEquals(3, level.sounds.size());
    }

    @Test
    void onlyTheOwnerWithAPlainStackStocksTheBank() {
        // All 40 gold in slot 0, the stack the owner holds when clicking, go into the bank and
        // leave the hand empty.
        alice.method_31548().field_7547.set(0, new class_1799(GOLD, 40));
        click(level, pos, alice, false);
        assertShown(alice, "message.velnovio.bank", 40);
        assertTrue(alice.method_6047().method_7960());
        bob.method_31548().field_7547.set(0, new class_1799(GOLD, 5));
        // Bob is not the owner, so his gold stays his and the click seats him.
        click(level, pos, bob, false);
        assertShown(bob, "message.velnovio.seated", "Liar's Dice");
        class_1799 tagged = new class_1799(GOLD, 5);
        // Changed this way the stack no longer counts as plain, so Alice's click seats her and the
        // bank keeps 40.
        tagged.method_7980(new class_2487());
        alice.method_31548().field_7547.set(0, tagged);
        click(level, pos, alice, false);
        assertShown(alice, "message.velnovio.seated", "Liar's Dice");
        assertEquals(40, be.table().getHouseBank().getBalance());
    }

    @Test
    void betMovesItemsIntoThePot() throws IOException {
        click(level, pos, alice, false);
        // An id given without its namespace is accepted and stored in the pot as
        // minecraft:gold_ingot.
        bet(alice, "gold_ingot", 10);
        assertEquals(54, count(alice, GOLD));
        assertEquals(Map.of(alice.method_5667(), Map.of("minecraft:gold_ingot", 10)), be.table().getEscrow().computeRefund());
        // The first stake moves the session from waiting to betting.
        assertEquals(GameSession.State.BETTING, be.table().getSession().getState());
    }

    @Test
    void refusedBetsChangeNothing() throws IOException {
        class_3222 carol = join(server, level, "Carol", 2, new class_1799(GOLD, 5));
        class_1799 tagged = new class_1799(GOLD, 40);
        tagged.method_7980(new class_2487());
        alice.method_31548().field_7547.set(2, new class_1799(GOLD, 1));
        bob.method_31548().field_7547.set(2, tagged);
        click(level, pos, alice, false);
        click(level, pos, bob, false);
        // Carol holds gold but never sat, so her bet is refused.
        bet(carol, "minecraft:gold_ingot", 1);
        bet(alice, "minecraft:gold_ingot", 0);
        // Zero, all 65 of Alice's gold, an item she lacks, and a display name in place of an id
        // are all refused.
        bet(alice, "minecraft:gold_ingot", 65);
        bet(alice, "minecraft:diamond", 1);
        bet(alice, "Gold Ingot", 1);
        // Bob holds 32 plain gold and 40 in the changed stack, so a bet of 40 is refused.
        bet(bob, "minecraft:gold_ingot", 40);
        // A payload of one byte cannot be read as a bet and changes nothing.
        send(ModNetwork.PLACE_BET, alice, out -> out.writeByte(7));
        alice.method_5814(10, 64, 0);
        bet(alice, "minecraft:gold_ingot", 1);
        // Every refusal left the gold where it was (Alice 64 + 1, Bob 32 + 40, Carol 5) with an
        // empty pot and a table still waiting.
        assertEquals(List.of(65, 72, 5), List.of(count(alice, GOLD), count(bob, GOLD), count(carol, GOLD)));
        assertEquals(0, be.table().getEscrow().getTotalItemCount());
        assertEquals(GameSession.State.WAITING_FOR_PLAYERS, be.table().getSession().getState());
    }

    @Test
    void blackjackBetsMustBeInTheCurrencyAndCovered() throws IOException {
        // Bob's crouch-click makes this a Blackjack table; stocking then leaves 10 in the bank and
        // Alice seated.
        click(level, pos, bob, true);
        stockTheBankAndSit(10);
        alice.method_31548().field_7547.set(2, new class_1799(PEARL, 5));
        bet(alice, "minecraft:ender_pearl", 1);
        // Pearls are not the bank's currency, and 6 gold would reserve 12 of the 10 held, so both
        // bets are refused.
        bet(alice, "minecraft:gold_ingot", 6);
        assertEquals(0, be.table().getEscrow().getTotalItemCount());
        bet(alice, "minecraft:gold_ingot", 5);
        assertEquals(59, count(alice, GOLD));
        // A bet of 5 reserves exactly 10, so Alice keeps 59 and the bank is at 0.
        assertEquals(0, be.table().getHouseBank().getBalance());
    }

    @Test
    void readyLeaveAndTheLastPlayerWinsTheRestOnce() throws IOException {
        class_3222 carol = join(server, level, "Carol", 2, new class_1799(GOLD, 8));
        click(level, pos, alice, false);
        click(level, pos, bob, false);
        click(level, pos, carol, false);
        bet(alice, "minecraft:gold_ingot", 10);
        bet(bob, "minecraft:gold_ingot", 5);
        bet(carol, "minecraft:gold_ingot", 8);
        send(ModNetwork.GAME_ACTION, bob, new GameActionPacket("ready")::encode);
        // After fold, Bob's seat is still ready and the pot still holds 10 + 5 + 8 = 23.
        send(ModNetwork.GAME_ACTION, bob, new GameActionPacket("fold")::encode);
        assertTrue(be.table().getSession().getSeats().get(1).isReady());
        assertEquals(23, be.table().getEscrow().getTotalItemCount());
        send(ModNetwork.GAME_ACTION, carol, new GameActionPacket("leave")::encode);
        assertEquals(8, count(carol, GOLD));
        // Carol's 8 come back, and with Alice and Bob still seated the round keeps betting.
        assertEquals(GameSession.State.BETTING, be.table().getSession().getState());
        send(ModNetwork.GAME_ACTION, alice, new GameActionPacket("leave")::encode);
        assertEquals(64, count(alice, GOLD));
        assertEquals(32, count(bob, GOLD));
        // Alice's 10 come back, leaving Bob alone; he wins what is left, his own 5, returning to
        // 32, and the session finishes.
        assertEquals(GameSession.State.FINISHED, be.table().getSession().getState());
        send(ModNetwork.GAME_ACTION, bob, new GameActionPacket("leave")::encode);
        assertEquals(32, count(bob, GOLD));
        // Leaving a finished table pays Bob nothing more, and the empty table with an empty pot
        // waits again.
        assertEquals(GameSession.State.WAITING_FOR_PLAYERS, be.table().getSession().getState());
    }

    @Test
    void quittingLeavesEveryLoadedTableWithTheStake() throws IOException {
        class_2338 other = new class_2338(1, 64, 1);
        TableBlockEntity second = place(level, other, bob);
        click(level, pos, alice, false);
        bet(alice, "minecraft:gold_ingot", 10);
        click(level, other, alice, false);
        server.method_3760().method_14611(alice);
        // Quitting frees Alice's seat at both tables and returns her 10 gold.
        assertEquals(64, count(alice, GOLD));
        assertEquals(List.of(), seated(be));
        assertEquals(List.of(), seated(second));
    }

    @Test
    void breakingTheTableReturnsStakesAndTheBank() throws IOException {
        stockTheBankAndSit(20);
        click(level, pos, bob, false);
        bob.method_31548().field_7547.set(2, new class_1799(PEARL, 16));
        bob.method_31548().field_7547.set(3, new class_1799(PEARL, 4));
        bet(alice, "minecraft:gold_ingot", 10);
        bet(bob, "minecraft:ender_pearl", 20);
        server.method_3760().method_14571().remove(bob);
        // Setting the table's block again keeps the same block entity and its pot of 10 gold and
        // 20 pearls.
        level.method_8652(pos, new class_2680(ModRegistry.GAMING_TABLE.get()), 3);
        assertSame(be, level.method_8321(pos));
        assertEquals(30, be.table().getEscrow().getTotalItemCount());
        level.method_8650(pos, false);
        // Alice gets her 10 back and the bank's 20 on top: 64 - 10 + 10 + 20 = 84.
        assertEquals(84, count(alice, GOLD));
        // Bob, taken off that list, gets his 20 pearls as two drops of 16 and 4 above the table's
        // center.
        assertEquals("[Drop[x=0.5, y=65.0, z=0.5, stack=16 minecraft:ender_pearl], Drop[x=0.5, y=65.0, z=0.5, stack=4 minecraft:ender_pearl]]",
                level.drops.toString());
        assertNull(level.method_8321(pos));
        assertTrue(be.method_11015());
    }

    @Test
    void savingAndLoadingKeepsTheTable() throws IOException {
        click(level, pos, bob, true);
        stockTheBankAndSit(20);
        bet(alice, "minecraft:gold_ingot", 5);
        TableBlockEntity loaded = new TableBlockEntity(pos, ModRegistry.GAMING_TABLE.get().method_9564());
        loaded.method_11014(be.method_38244());
        assertEquals(GameType.BLACKJACK, loaded.table().getSession().getGameType());
        assertEquals(GameSession.State.BETTING, loaded.table().getSession().getState());
        assertEquals(alice.method_5667(), loaded.table().getOwner());
        assertEquals(be.table().getEscrow().computeRefund(), loaded.table().getEscrow().computeRefund());
        // The bank keeps the 20 stocked less the 10 reserved for Alice's bet of 5.
        assertEquals(10, loaded.table().getHouseBank().getBalance());

        class_2487 corrupt = new class_2487();
        corrupt.method_10570("table", new byte[] {0, 9, 'B'});
        // Data that cannot be read leaves an already loaded table as it was, still Blackjack.
        loaded.method_11014(corrupt);
        assertEquals(GameType.BLACKJACK, loaded.table().getSession().getGameType());
        TableBlockEntity fresh = new TableBlockEntity(pos, ModRegistry.GAMING_TABLE.get().method_9564());
        // A new table given the same data keeps its defaults: Liar's Dice and no owner.
        fresh.method_11014(corrupt);
        assertEquals(GameType.LIARS_DICE, fresh.table().getSession().getGameType());
        assertNull(fresh.table().getOwner());
    }

    /** The owner stocks the bank with a stack of gold from the main hand, then sits with the hand empty. */
    private void stockTheBankAndSit(int gold) {
        alice.method_31548().field_7547.set(0, new class_1799(GOLD, gold));
        click(level, pos, alice, false);
        click(level, pos, alice, false);
    }

    private static void bet(class_3222 player, String itemId, int count) throws IOException {
        // Encodes the bet with PlaceBetPacket's own encode and sends it on the PLACE_BET channel
        // as this player.
        send(ModNetwork.PLACE_BET, player, new PlaceBetPacket(itemId, count)::encode);
    }

    private static List<UUID> seated(TableBlockEntity table) {
        return table.table().getSession().getSeats().stream().filter(TableSeat::isOccupied).map(TableSeat::getOccupant).toList();
    }

    private static int count(class_3222 player, class_1792 item) {
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    private static void assertShown(class_3222 player, String key, Object arg) {
        // Only the last message counts, compared as its key followed by its arguments.
        class_2561 last = player.messages.get(player.messages.size() - 1);
        assertEquals(key + List.of(arg), last.key() + Arrays.asList(last.args()));
    }
}

package net.velnovio.game;

/** The games a table can host, each with its display name and number of seats. */
public enum GameType {
    LIARS_DICE("Liar's Dice", 4),
    BLACKJACK("Blackjack", 4),
    COIN_FLIP("Coin Flip", 2);

    private final String displayName;
    private final int maxPlayers;

    GameType(String displayName, int maxPlayers) {
        this.displayName = displayName;
        this.maxPlayers = maxPlayers;
    }

    public String getDisplayName() { return displayName; }

    public int getMaxPlayers() { return maxPlayers; }
}

package edu.valdezo.game.sql;

import edu.valdezo.game.util.RandomRG;

/**
 * Hands out games under one rule set, drawing from the given random number generator.
 */
public abstract class GameGenerator
{
    protected final RandomRG random;
    protected final String rules;
    /**
     * Raised only in next. A subclass must call next for every game it returns, or the count falls
     * short.
     */
    protected int gamesProduced;

    public GameGenerator(final RandomRG random,
                         final String rules)
    {
        this.random = random;
        this.rules = rules;
    }

    public abstract Game nextGame();

    /**
     * Called for each game that nextGame hands out, so gamesProduced counts them.
     */
    protected void next(final Game game)
    {
        gamesProduced++;
    }
}

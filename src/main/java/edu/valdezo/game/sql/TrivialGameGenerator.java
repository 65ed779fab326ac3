/*
 * Gives back the same Game instance on every call, after running the inherited next step on it.
 */
package edu.valdezo.game.sql;

import edu.valdezo.game.util.RandomRG;

public class TrivialGameGenerator extends GameGenerator
{
    final Game sameGame;

    public TrivialGameGenerator(final RandomRG random,
                                final Game sameGame)
    {
        // sameGame must be non-null; its rules are handed to the base generator.
        super(random, sameGame.rules);
        this.sameGame = sameGame;
    }

    @Override
    public Game nextGame()
    {
        next(sameGame);
        return sameGame;
    }
}

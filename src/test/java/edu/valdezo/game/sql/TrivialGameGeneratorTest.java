/*
 * Checks that TrivialGameGenerator returns its given Game on every call and counts each call in
 * gamesProduced.
 */
package edu.valdezo.game.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.valdezo.game.util.RandomRG;

import org.junit.Test;

public class TrivialGameGeneratorTest
{
    @Test
    public void handsOutTheSameGameAndCountsEach()
    {
        Game game = new Game("sixteen-pieces");
        TrivialGameGenerator generator = new TrivialGameGenerator(new RandomRG(), game);
        assertSame(game, generator.nextGame());
        // gamesProduced is protected, and this test can read it because it sits in the same
        // package.
        assertEquals(1, generator.gamesProduced);
        Game second = generator.nextGame();
        assertSame(game, second);
        assertEquals("sixteen-pieces", second.rules);
        assertEquals(2, generator.gamesProduced);
    }
}

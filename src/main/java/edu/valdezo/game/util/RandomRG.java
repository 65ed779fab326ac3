package edu.valdezo.game.util;

import java.util.Random;

/**
 * The random number generator that the game generators draw from.
 */
public class RandomRG extends Random
{
    /**
     * Random's no-argument constructor picks its own seed, so sequences differ between runs.
     */
    public RandomRG()
    {
        super();
    }
}

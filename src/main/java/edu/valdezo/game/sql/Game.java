package edu.valdezo.game.sql;

/**
 * One game, played under the rule set named by rules.
 */
public class Game
{
    /**
     * This is the rule set name the example stores in its entry.
     */
    public final String rules;

    public Game(final String rules)
    {
        this.rules = rules;
    }
}

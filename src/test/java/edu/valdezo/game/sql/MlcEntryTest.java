/*
 * Checks MlcEntry's episode bookkeeping: addEpisode derives errors from pieces, moves and accuracy
 * and rejects a cleared episode whose accuracy disagrees; addEpisode2 takes the error count
 * directly and demands consecutive board ids. The tests also check that ten error-free episodes in
 * a row mark the rule set learned and fix the until-learned figures, and that matches compares the
 * nickname, rule set and run.
 */
package edu.valdezo.game.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class MlcEntryTest
{
    /**
     * A fixed key and upload time give every test the same starting entry.
     */
    private static MlcEntry newEntry()
    {
        return new MlcEntry("ana", "sixteen-pieces", 1, new Date(0));
    }

    private static void assertTotals(MlcEntry entry, int episodes, int moves, int errors)
    {
        assertEquals(episodes, entry.getTotalEpisodes());
        assertEquals(moves, entry.getTotalMoves());
        assertEquals(errors, entry.getTotalErrors());
    }

    @Test
    public void addEpisodeChecksMoveAccOfClearedEpisodesOnly()
    {
        MlcEntry entry = newEntry();
        StringBuffer errmsg = new StringBuffer();
        // 15 pieces in 20 moves: 5 errors, as move_acc 0.75 says
        assertTrue(entry.addEpisode(0, 15, 20, 0.75, true, errmsg));
        // Errors are moves minus pieces: 20 - 15 = 5.
        assertTotals(entry, 1, 20, 5);
        // An episode with errors leaves the streak at zero.
        assertEquals(0, entry.getEndStreakEpisodes());

        // move_acc 0.8 rounds to 4 errors where 5 are needed
        assertFalse(entry.addEpisode(1, 15, 20, 0.8, true, errmsg));
        // startsWith is used because more text may follow the expected value; the double space is
        // part of the expected message.
        assertTrue(errmsg.toString().startsWith("Unexpected value of  move_acc=0.8. Expected 15/20=0.75"));
        // A refused episode changes none of the totals.
        assertTotals(entry, 1, 20, 5);

        // an uncleared episode is taken with whatever move_acc it brings
        assertTrue(entry.addEpisode(1, 15, 20, 0.1, false, new StringBuffer()));
        // With 0.1 accuracy over 20 moves, 2 moves are good, so 18 errors are added: 5 + 18 = 23.
        assertTotals(entry, 2, 40, 23);
    }

    @Test
    public void addEpisode2RefusesEpisodesOutOfOrder()
    {
        MlcEntry entry = newEntry();
        StringBuffer errmsg = new StringBuffer();
        assertTrue(entry.addEpisode2(0, 12, 0, true, errmsg));
        // Board 1 is the only id accepted after board 0.
        assertFalse(entry.addEpisode2(2, 12, 0, true, errmsg));
        assertEquals("Unexpected episode number (board_id). Expected: 1, found 2", errmsg.toString());
        assertTotals(entry, 1, 12, 0);
        // One clean episode of 12 moves makes a streak of 1 episode and 12 moves.
        assertEquals(1, entry.getEndStreakEpisodes());
        assertEquals(12, entry.getEndStreakMoves());
    }

    @Test
    public void tenErrorFreeEpisodesInARowLearnTheRuleSet()
    {
        MlcEntry entry = newEntry();
        StringBuffer errmsg = new StringBuffer();
        // Four errors here keep the streak at zero, so the clean run starts at board 1.
        assertTrue(entry.addEpisode2(0, 30, 4, true, errmsg));
        for (int board = 1; board < 10; board++)
        {
            assertTrue(entry.addEpisode2(board, 10, 0, true, errmsg));
        }
        // Nine clean episodes are one short of the ten needed.
        assertFalse(entry.getLearned());
        assertEquals(10, entry.getEpisodesUntilLearned());
        // 30 moves on board 0 plus 9 × 10 moves on boards 1 to 9 gives 120.
        assertEquals(120, entry.getMovesUntilLearned());

        assertTrue(entry.addEpisode2(10, 10, 0, true, errmsg));
        assertTrue(entry.getLearned());
        // The streak is 10 episodes of 10 moves each, so 100 moves.
        assertEquals(10, entry.getEndStreakEpisodes());
        assertEquals(100, entry.getEndStreakMoves());

        // a later error ends the streak, but the rule set stays learned and the figures stay put
        assertTrue(entry.addEpisode2(11, 10, 0, true, errmsg));
        // Three errors reset both streak counters to zero.
        assertTrue(entry.addEpisode2(12, 16, 3, true, errmsg));
        assertTrue(entry.getLearned());
        assertEquals(0, entry.getEndStreakEpisodes());
        assertEquals(0, entry.getEndStreakMoves());
        assertEquals(10, entry.getEpisodesUntilLearned());
        assertEquals(120, entry.getMovesUntilLearned());
        assertEquals(4, entry.getErrorsUntilLearned());
        // Moves are 30 + 11 × 10 + 16 = 156, and errors are 4 + 3 = 7.
        assertTotals(entry, 13, 156, 7);
    }

    @Test
    public void matchesComparesNicknameRuleSetAndRun()
    {
        MlcEntry entry = newEntry();
        assertTrue(entry.matches("ana", "sixteen-pieces", 1));
        assertFalse(entry.matches("bea", "sixteen-pieces", 1));
        assertFalse(entry.matches("ana", "eight-pieces", 1));
        assertFalse(entry.matches("ana", "sixteen-pieces", 2));
        // A null nickname gives false rather than an exception.
        assertFalse(entry.matches(null, "sixteen-pieces", 1));
    }
}
